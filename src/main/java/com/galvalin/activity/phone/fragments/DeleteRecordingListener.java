/*
 * Handles the "Delete" button of the confirmation dialog built by
 * RecordingPlaybackHandler.onDelete: it hides the playback controls of the active row, deletes the
 * file and reloads the audio list.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;
import android.view.View;

import com.galvalin.activity.R;

import java.io.File;

class DeleteRecordingListener implements DialogInterface.OnClickListener {
	final RecordingPlaybackHandler controller;
	private final File recordingFile;

	DeleteRecordingListener(RecordingPlaybackHandler controller, File recordingFile) {
		this.controller = controller;
		this.recordingFile = recordingFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (controller.audioFragment.contentView != null) {
			View v = controller.audioFragment.contentView;
			v.findViewById(R.id.audio_play_timer).setVisibility(
					View.GONE);
			v.findViewById(R.id.audio_total_timer).setVisibility(
					View.GONE);
			v.findViewById(R.id.audio_progress_bar).setVisibility(
					View.GONE);
			// contentView is the row whose controls onPlay made visible; clearing it keeps onPlay
			// from hiding controls on a row that has been removed.
			controller.audioFragment.contentView = null;
		}
		recordingFile.delete();
		// Reloading afterwards drops the deleted file from the list.
		controller.audioFragment.reloadAudioNotes();
		dialog.dismiss();

	}

}
