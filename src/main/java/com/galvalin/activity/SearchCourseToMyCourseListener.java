/*
 * Click handler that opens MyCourseActivity, handing over accountName and statusCode as extras,
 * then finishes the search screen so Back does not return to it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class SearchCourseToMyCourseListener implements View.OnClickListener {

	final SearchCourseActivity activity;
	
	SearchCourseToMyCourseListener(SearchCourseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), MyCourseActivity.class);
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);
		activity.startActivity(intent);
        activity.finish();
	}

}
