/*
 * Handler for the sync dialog's Cancel button. It closes the dialog and starts no download.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class SyncCancelClickListener implements DialogInterface.OnClickListener {
    final SyncConfirmClickListener listener;

    SyncCancelClickListener(SyncConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
