/*
 * Click handler that closes the HelpCollectionsActivity it was created with by calling finish on
 * it.
 */
package com.galvalin.activity.phone;

import android.view.View;

class HelpClickListener implements android.view.View.OnClickListener {

    final HelpCollectionsActivity activity;

    HelpClickListener(HelpCollectionsActivity helpactivity) {
        activity = helpactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
