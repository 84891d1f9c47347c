/*
 * Click handler that opens NetTextsActivity with the current accountName and statusCode as extras,
 * then finishes this download screen so it leaves the back stack.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class MyDownloadToNetTextsListener implements View.OnClickListener {

	final MyDownloadActivity activity;
	
	MyDownloadToNetTextsListener(MyDownloadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), NetTextsActivity.class);
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);		
		activity.startActivity(intent);
        activity.finish();
	}

}
