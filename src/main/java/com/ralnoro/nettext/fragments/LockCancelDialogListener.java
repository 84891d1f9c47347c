/*
 * Cancel button of the course password dialog. It only cancels the dialog, so the unit stays
 * unopened and the lock file is left as it was.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class LockCancelDialogListener implements DialogInterface.OnClickListener {

    final CourseLockClickListener parent;

    LockCancelDialogListener(CourseLockClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
