/*
 * Click handler that starts MyCourseActivity with this screen's accountName and statusCode as
 * extras, then finishes the NetTexts activity so it is not kept.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class NetTextsToMyCourseListener implements View.OnClickListener {

	final NetTextsActivity activity;
	
	NetTextsToMyCourseListener(NetTextsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent =  new Intent(activity.getApplicationContext(), MyCourseActivity.class);  
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);
		activity.startActivity(intent);
        activity.finish();	
	}

}
