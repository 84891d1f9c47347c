/*
 * Click handler that opens WebViewActivity with no extras, keeping the download screen open
 * underneath.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class MyDownloadWebViewListener implements View.OnClickListener {

	final MyDownloadActivity activity;
	
	MyDownloadWebViewListener(MyDownloadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
		activity.startActivity(intent);
	}

}
