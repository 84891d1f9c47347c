/*
 * Replaces the course detail screen with NetTextsActivity and hands on the activity's account name
 * and status code; because the detail screen is finished, back does not return to it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick for nettext
class CourseNetTextsClickListener implements View.OnClickListener {

    final CourseDetailActivity activity;

    CourseNetTextsClickListener(final CourseDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                NetTextsActivity.class);
        intent.putExtra("accountName", this.activity.accountName);
        intent.putExtra("statusCode", this.activity.statusCode);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
