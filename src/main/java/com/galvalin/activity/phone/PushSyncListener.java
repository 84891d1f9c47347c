/*
 * Sync-button handler for the push alert dialog: it dismisses the dialog and hands the push
 * payload to the receiver's MainActivity.
 */
package com.galvalin.activity.phone;

import android.content.DialogInterface;
import android.content.Intent;

class PushSyncListener implements android.content.DialogInterface.OnClickListener {

    final MainPushAlertReceiver owner;
    private final Intent intent;

    PushSyncListener(MainPushAlertReceiver mainpushalertreceiver, Intent intent) {
        owner = mainpushalertreceiver;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // Re-reads the raw JSON text from the intent rather than the parsed object, so
        // handlePushMessage gets the original string.
        owner.activity.handlePushMessage(intent.getExtras().getString("pw_data_json_string"));
    }
}
