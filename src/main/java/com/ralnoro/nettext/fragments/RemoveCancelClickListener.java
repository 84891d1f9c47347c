/*
 * Handler for the remove dialog's Cancel button. It closes the dialog without touching any course.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class RemoveCancelClickListener implements DialogInterface.OnClickListener {
    final RemoveConfirmClickListener listener;

    RemoveCancelClickListener(RemoveConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
