package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class SearchCourseAuthListener implements View.OnClickListener {

	final SearchCourseActivity activity;
	
	SearchCourseAuthListener(SearchCourseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), GoogleAuthenticateActivity.class);
		// The request code is loginRequestCode, so the result handler must match that value to see the
		// login result.
		activity.startActivityForResult(intent, activity.loginRequestCode);
	}

}
