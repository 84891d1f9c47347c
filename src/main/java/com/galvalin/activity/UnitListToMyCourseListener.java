/*
 * Click handler that opens MyCourseActivity with the unit list's accountName and statusCode as
 * extras, then finishes the current activity so Back does not return to it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class UnitListToMyCourseListener implements View.OnClickListener {

	final MyCourseUnitListActivity activity;
	
	UnitListToMyCourseListener(MyCourseUnitListActivity activity){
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
