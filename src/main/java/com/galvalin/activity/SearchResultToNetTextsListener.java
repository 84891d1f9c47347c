/*
 * Click handler that opens NetTextsActivity with the current accountName and statusCode as extras,
 * then finishes the search results activity so it is not kept.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class SearchResultToNetTextsListener implements View.OnClickListener {

	final SearchResultActivity activity;
	
	SearchResultToNetTextsListener(SearchResultActivity activity){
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
