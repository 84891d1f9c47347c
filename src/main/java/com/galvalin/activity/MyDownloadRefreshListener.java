/*
 * Click handler that checks for a network connection through AppUtils. When one is reported, it
 * logs the user out with the screen's statusCode, shows the login button, hides logout and clears
 * accountName; otherwise it shows a toast.
 */
package com.galvalin.activity;

import android.view.View;
import android.widget.Toast;

import com.ralnoro.nettext.data.AppUtils;

class MyDownloadRefreshListener implements View.OnClickListener {

	final MyDownloadActivity activity;
	
	MyDownloadRefreshListener(MyDownloadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (AppUtils.checkNetworkConnection(activity.getApplicationContext())) {
			// Reset the buttons and name
			// logout the user
			AppUtils.logoutUser(activity.statusCode);
			// toggle the buttons
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.logoutButton.setVisibility(View.GONE);

			// Only accountName is cleared here; statusCode keeps its value.
			activity.accountName = null;
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Please check your internet connection",
					Toast.LENGTH_LONG).show();
		}
	}

}
