/*
 * Handler for the sync dialog's Yes button. It reaches the fragment through the confirm listener
 * that created it and starts syncing the marked courses.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class SyncConfirmDialogListener implements DialogInterface.OnClickListener {
    final SyncConfirmClickListener listener;

    SyncConfirmDialogListener(SyncConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.syncSelectedCourses();
    }
}
