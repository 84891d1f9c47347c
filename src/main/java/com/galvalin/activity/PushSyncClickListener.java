/*
 * Handles the Sync button of the push dialog. It closes the dialog and passes the message's raw
 * JSON string to SplashActivity.syncFromPush, reaching the activity through the handler that built
 * the dialog.
 */
package com.galvalin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
* Dialog listener for sync button
*/
class PushSyncClickListener implements DialogInterface.OnClickListener {

    final PushAlertHandler outer;
    private final Intent intent;

    PushSyncClickListener(final PushAlertHandler outer, final Intent intent) {
        this.outer = outer;
        this.intent = intent;
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
     *      int)
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The string is read again from the stored intent rather than taken from the parsed
        // object, so syncFromPush gets the text exactly as it arrived.
        this.outer.activity.syncFromPush(this.intent.getExtras().getString(
                "pw_data_json_string"));
    }
}
