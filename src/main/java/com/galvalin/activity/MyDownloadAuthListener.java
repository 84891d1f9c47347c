/*
 * Click handler that starts GoogleAuthenticateActivity for a result under the download screen's
 * loginRequestCode, which that screen's result handling must match.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class MyDownloadAuthListener implements View.OnClickListener {

	final MyDownloadActivity activity;
	
	MyDownloadAuthListener(MyDownloadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), GoogleAuthenticateActivity.class);
		activity.startActivityForResult(intent, activity.loginRequestCode);
	}

}
