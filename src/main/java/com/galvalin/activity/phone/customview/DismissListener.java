/*
 * Closes the dialog when its button is clicked, whichever button it is, and keeps the
 * MessageDialog that created it.
 */
package com.galvalin.activity.phone.customview;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final MessageDialog messageDialog;

    DismissListener(MessageDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
