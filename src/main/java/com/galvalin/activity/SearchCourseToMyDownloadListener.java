/*
 * Click handler that opens MyDownloadActivity with this search screen's accountName and statusCode
 * as extras, then finishes the current activity so it is removed from the back stack.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class SearchCourseToMyDownloadListener implements View.OnClickListener {

	final SearchCourseActivity activity;
	
	SearchCourseToMyDownloadListener(SearchCourseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), MyDownloadActivity.class);  	
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);
		activity.startActivity(intent);
        activity.finish();
	}

}
