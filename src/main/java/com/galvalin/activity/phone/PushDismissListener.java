/*
 * Cancel-button handler for the push alert dialog; it only dismisses the dialog, and the stored
 * receiver is never read.
 */
package com.galvalin.activity.phone;

import android.content.DialogInterface;

class PushDismissListener implements android.content.DialogInterface.OnClickListener {

    final MainPushAlertReceiver owner;

    PushDismissListener(MainPushAlertReceiver mainpushalertreceiver) {
        owner = mainpushalertreceiver;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
