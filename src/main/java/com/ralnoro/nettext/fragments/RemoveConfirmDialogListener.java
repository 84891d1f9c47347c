/*
 * Handler for the remove dialog's Yes button. It reaches the fragment through the confirm listener
 * that created it and deletes the marked courses.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class RemoveConfirmDialogListener implements DialogInterface.OnClickListener {
    final RemoveConfirmClickListener listener;

    RemoveConfirmDialogListener(RemoveConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.removeSelectedCourses();
    }
}
