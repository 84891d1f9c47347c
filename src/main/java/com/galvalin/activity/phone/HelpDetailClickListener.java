/*
 * Click handler that closes the HelpCollectionsDetailActivity it was given by calling finish on
 * that activity.
 */
package com.galvalin.activity.phone;

import android.view.View;

class HelpDetailClickListener implements android.view.View.OnClickListener {

    final HelpCollectionsDetailActivity activity;

    HelpDetailClickListener(HelpCollectionsDetailActivity helpcollectionsdetailactivity) {
        activity = helpcollectionsdetailactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
