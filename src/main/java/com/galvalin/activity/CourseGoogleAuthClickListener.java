/*
 * Opens GoogleAuthenticateActivity for a result from the course detail screen.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//Google auth handler
class CourseGoogleAuthClickListener implements View.OnClickListener {
    final CourseDetailActivity activity;

    CourseGoogleAuthClickListener(final CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(
                this.activity.getApplicationContext(),
                GoogleAuthenticateActivity.class);
        // The reply comes back to CourseDetailActivity under loginRequestCode; the detail screen
        // is not finished, so it is still there to receive it.
        this.activity.startActivityForResult(myIntent,
                this.activity.loginRequestCode);
    }
}
