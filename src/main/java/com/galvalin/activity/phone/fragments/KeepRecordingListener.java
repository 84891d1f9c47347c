/*
 * Handles the "Keep" button of the delete confirmation; it does nothing, so the dialog closes and
 * the recording stays.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

class KeepRecordingListener implements DialogInterface.OnClickListener {
	final RecordingPlaybackHandler controller;

	KeepRecordingListener(RecordingPlaybackHandler controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
