/*
 * When playback ends, clears the fragment's isRecording flag, which onPlay treats as "playing",
 * and sets the play button in rootView, the row onPlay last played, back to the play icon.
 */
package com.galvalin.activity.phone.fragments;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import com.galvalin.activity.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final RecordingPlaybackHandler controller;

	PlaybackCompletionListener(RecordingPlaybackHandler controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		controller.audioFragment.isRecording = false;
		((ImageButton) controller.audioFragment.rootView.findViewById(R.id.play_button))
				.setImageResource(R.drawable.play);

	}

}
