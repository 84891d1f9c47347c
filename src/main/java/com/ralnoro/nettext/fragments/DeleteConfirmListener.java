/*
 * Positive-button handler for the delete-recording dialog: it deletes the chosen audio file, asks
 * the owning fragment to refresh its list so the row disappears, then dismisses the dialog.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener
        implements android.content.DialogInterface.OnClickListener {
    final RecordingActionHandler owner;
    private final File m_audio;

    DeleteConfirmListener(RecordingActionHandler parent, File audio) {
        owner = parent;
        this.m_audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.m_audio.delete();
        owner.fragment.refreshAudioList();
        dialog.dismiss();
    }
}
