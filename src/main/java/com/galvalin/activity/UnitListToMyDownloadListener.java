/*
 * Click handler that starts MyDownloadActivity, passing this screen's accountName and statusCode
 * as extras, then finishes the unit list activity so it leaves the back stack.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class UnitListToMyDownloadListener implements View.OnClickListener {

	final MyCourseUnitListActivity activity;
	
	UnitListToMyDownloadListener(MyCourseUnitListActivity activity){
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
