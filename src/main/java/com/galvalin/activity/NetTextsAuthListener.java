package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Google authentication screen for a result.
 */
class NetTextsAuthListener implements View.OnClickListener {

	final NetTextsActivity activity;
	
	NetTextsAuthListener(NetTextsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), GoogleAuthenticateActivity.class);
		// The request code comes from loginRequestCode, so the result handler must check that same
		// value.
		activity.startActivityForResult(intent, activity.loginRequestCode);
	}

}
