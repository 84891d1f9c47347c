/*
 * Click handler that opens WebViewActivity from the course screen with no extras, leaving the
 * current activity running beneath it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class MyCourseWebViewClickListener implements View.OnClickListener {

	final MyCourseActivity activity;
	
	MyCourseWebViewClickListener(MyCourseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
		activity.startActivity(intent);
	}

}
