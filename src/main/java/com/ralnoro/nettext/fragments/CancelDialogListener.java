/*
 * Negative-button handler for the delete-recording dialog: its onClick does nothing, so choosing
 * Keep leaves the recording untouched.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class CancelDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    final RecordingActionHandler owner;

    CancelDialogListener(RecordingActionHandler parent ) {
        owner = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
