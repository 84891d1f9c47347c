/*
 * Waits for the MediaPlayer to finish preparing, then hides the activity's progress bar and starts
 * its videoView, so playback begins only after loading.
 */
package com.galvalin.activity;

import android.media.MediaPlayer;
import android.view.View;

class AudioPreparedListener implements
		android.media.MediaPlayer.OnPreparedListener {

	final AudioPlayerActivity activity;

	AudioPreparedListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
			activity.progressBar.setVisibility(View.GONE);
			this.activity.videoView.start();
	}

}
