/*
 * Leaves the course detail screen for MyDownloadActivity and passes on the activity's current
 * account name and status code, so the next screen keeps the same login state.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick for nettext download
class CourseDownloadClickListener implements View.OnClickListener {

    final CourseDetailActivity activity;

    CourseDownloadClickListener(final CourseDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                MyDownloadActivity.class);
        intent.putExtra("accountName", this.activity.accountName);
        intent.putExtra("statusCode", this.activity.statusCode);
        this.activity.startActivity(intent);
        // Finishing takes the detail screen off the back stack, so back does not return to it.
        this.activity.finish();
    }
}
