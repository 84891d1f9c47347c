/*
 * Click handler that starts MyDownloadActivity, passing accountName and statusCode from the search
 * results screen as extras, then finishes that screen so it leaves the stack.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class SearchResultToMyDownloadListener implements View.OnClickListener {

	final SearchResultActivity activity;

	SearchResultToMyDownloadListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				MyDownloadActivity.class);
		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);
		activity.startActivity(intent);
		activity.finish();
	}

}
