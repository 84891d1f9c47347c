/*
 * Click handler that starts NetTextsActivity with the current accountName and statusCode as
 * extras, then finishes the course search screen so it is not kept.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class SearchCourseToNetTextsListener implements View.OnClickListener {

	final SearchCourseActivity activity;
	
	SearchCourseToNetTextsListener(SearchCourseActivity activity){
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
