/*
 * Click handler that swaps the course screen for the course-management screen. It copies the
 * account name and status code into extras, then finishes the course screen so back does not
 * return to it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class OpenManageCourseListener implements View.OnClickListener {

	final MyCourseActivity activity;

	OpenManageCourseListener(MyCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent  = new Intent(this.activity.getApplicationContext(), ManageCourseActivity.class);
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);
		
		activity.startActivity(intent);
		activity.finish();
		
	}

}
