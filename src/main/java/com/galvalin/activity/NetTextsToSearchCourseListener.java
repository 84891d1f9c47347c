/*
 * Click handler that opens SearchCourseActivity with the screen's accountName and statusCode as
 * extras, then finishes the current activity so it leaves the back stack.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class NetTextsToSearchCourseListener implements View.OnClickListener {

	final NetTextsActivity activity;
	
	NetTextsToSearchCourseListener(NetTextsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent =  new Intent(activity.getApplicationContext(), SearchCourseActivity.class);
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);
		activity.startActivity(intent);
        activity.finish();
	}

}
