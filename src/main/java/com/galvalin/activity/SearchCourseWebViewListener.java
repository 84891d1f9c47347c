/*
 * Click handler that opens WebViewActivity with no extras; the course search screen stays running
 * beneath it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class SearchCourseWebViewListener implements View.OnClickListener {
	final SearchCourseActivity activity;
	
	SearchCourseWebViewListener(SearchCourseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
		activity.startActivity(intent);
	}

}
