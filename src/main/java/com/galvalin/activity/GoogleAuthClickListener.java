/*
 * Starts GoogleAuthenticateActivity for a result from the search results screen. The outcome
 * returns to SearchResultActivity under its loginRequestCode, and the search screen stays open
 * beneath it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//Google Authentication class
class GoogleAuthClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    GoogleAuthClickListener(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent myIntent = new Intent(
                activity.getApplicationContext(),
                GoogleAuthenticateActivity.class);
        activity.startActivityForResult(myIntent, activity.loginRequestCode);
    }
}
