package com.galvalin.activity;

import android.view.View;
import android.widget.Toast;

import com.ralnoro.nettext.data.AppUtils;

class NetTextsRefreshListener implements View.OnClickListener {

	final NetTextsActivity activity;
	
	NetTextsRefreshListener(NetTextsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Logout needs a connection; offline, nothing changes and a toast is shown.
		if (AppUtils.checkNetworkConnection(activity.getApplicationContext())) {
			// logout the user
			AppUtils.logoutUser(activity.statusCode);
			// toggle the buttons
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.logoutButton.setVisibility(View.GONE);
			// Both fields are cleared first, then the same nulls are pushed into
			// collectionInfo so its stored values match this screen.
			activity.accountName = null;
			activity.statusCode = null;
			AppUtils.collectionInfo.setAccountName(activity.accountName);
			AppUtils.collectionInfo.setStatusCode(activity.statusCode);
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_LONG)
					.show();
		}
	}

}
