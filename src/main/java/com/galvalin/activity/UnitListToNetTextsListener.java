/*
 * Click handler that opens NetTextsActivity with the current accountName and statusCode as extras,
 * then finishes the unit list screen so it is not kept underneath.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class UnitListToNetTextsListener implements View.OnClickListener {

	final MyCourseUnitListActivity activity;
	
	UnitListToNetTextsListener(MyCourseUnitListActivity activity){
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
