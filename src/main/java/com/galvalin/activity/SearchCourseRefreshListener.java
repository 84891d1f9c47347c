package com.galvalin.activity;

import android.view.View;
import android.widget.Toast;

import com.ralnoro.nettext.data.AppUtils;

class SearchCourseRefreshListener implements View.OnClickListener {

	final SearchCourseActivity activity;
	
	SearchCourseRefreshListener(SearchCourseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Logout needs a connection; offline, the account state stays as it is and only a toast
		// appears.
		if (AppUtils.checkNetworkConnection(activity.getApplicationContext())) {

			// logout the user
			AppUtils.logoutUser(activity.statusCode);
			// show the getAuth button, hide logout button
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.logoutButton.setVisibility(View.GONE);
			// Both fields are nulled before being pushed to collectionInfo, so the session ends
			// with the same cleared values.
			activity.accountName = null;
			activity.statusCode = null;
			
			AppUtils.collectionInfo.setAccountName( activity.accountName );
			AppUtils.collectionInfo.setStatusCode( activity.statusCode );
		} else {
			Toast.makeText(activity.getApplicationContext(), "Please check your internet connection",
					Toast.LENGTH_LONG).show();
		}
	}

}
