/*
 * Replaces the course detail screen with MyCourseActivity and carries over the account name and
 * status code; finish() takes the detail screen off the back stack.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick for mycourse
class CourseMyCourseClickListener implements View.OnClickListener {

    final CourseDetailActivity activity;

    CourseMyCourseClickListener(final CourseDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                MyCourseActivity.class);
        // After CourseUnlinkClickListener has run, both values are null and are passed on as null.
        intent.putExtra("accountName", this.activity.accountName);
        intent.putExtra("statusCode", this.activity.statusCode);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
