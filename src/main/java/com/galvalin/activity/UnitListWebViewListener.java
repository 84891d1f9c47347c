/*
 * Click handler that opens WebViewActivity with no extras; the unit list activity keeps running
 * beneath the new screen.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class UnitListWebViewListener implements View.OnClickListener {

	final MyCourseUnitListActivity activity;
	
	UnitListWebViewListener(MyCourseUnitListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
		activity.startActivity(intent);
	}

}
