/*
 * Click handler that swaps the course screen for the downloads screen. It passes the current
 * account name and status code as extras, then finishes the course screen.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

class OpenDownloadListener implements View.OnClickListener {

	final MyCourseActivity activity;

	OpenDownloadListener(MyCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.getApplicationContext(),
				MyDownloadActivity.class);

		intent.putExtra("accountName", activity.accountName);
		intent.putExtra("statusCode", activity.statusCode);

		activity.startActivity(intent);
		activity.finish();

	}

}
