/*
 * Click handler that opens MyDownloadActivity, carrying the current accountName and statusCode as
 * extras, then finishes this activity so Back skips it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class NetTextsToMyDownloadListener implements View.OnClickListener {

	final NetTextsActivity activity;
	
	NetTextsToMyDownloadListener(NetTextsActivity activity){
		this.activity = activity;
	} 
	@Override
	public void onClick(View v) {
		Intent intent =  new Intent(activity.getApplicationContext(), MyDownloadActivity.class);  	
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);
		activity.startActivity(intent);
        activity.finish();
	}

}
