/*
 * Moves from the unit list screen to MyDownloadActivity and carries the activity's account name
 * and status code as extras.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick for download
class UnitListDownloadClickListener implements View.OnClickListener {

    final UnitListDetailActivity activity;

    UnitListDownloadClickListener(final UnitListDetailActivity activity) {
        this.activity = activity;
    }

    /** On clicking the downloads list item, load all the downloaded courses */
    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                MyDownloadActivity.class);
        intent.putExtra("accountName", this.activity.accountName);
        intent.putExtra("statusCode", this.activity.statusCode);
        this.activity.startActivity(intent);
        // The unit list screen is finished, so back from the downloads screen does not return to
        // it.
        this.activity.finish();
    }
}
