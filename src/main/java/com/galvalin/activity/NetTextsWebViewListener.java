/*
 * Click handler that opens WebViewActivity with no extras, while the NetTexts screen stays open
 * underneath.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class NetTextsWebViewListener implements View.OnClickListener {

	final NetTextsActivity activity;
	
	NetTextsWebViewListener(NetTextsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
		activity.startActivity(intent);
	}

}
