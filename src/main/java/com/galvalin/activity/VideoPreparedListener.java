package com.galvalin.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements
		android.media.MediaPlayer.OnPreparedListener {

	final AudioPlayerActivity activity;

	VideoPreparedListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
			activity.progressBar.setVisibility(View.GONE);
			this.activity.videoView.start();
	}

}
