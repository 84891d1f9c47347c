/*
 * Click handler that opens MyCourseActivity, passing this screen's accountName and statusCode as
 * extras, then finishes the current activity so Back does not return to it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class MyDownloadToMyCourseListener implements View.OnClickListener {

	final MyDownloadActivity activity;
	
	MyDownloadToMyCourseListener(MyDownloadActivity activity){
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
