/*
 * Seek bar listener installed by onPlay. Touching the bar stops the progress updater so it doesn't
 * move the thumb under the finger. Releasing the bar maps its progress onto the track length,
 * seeks the player and restarts the updates.
 */
package com.galvalin.activity.phone.fragments;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
	final RecordingPlaybackHandler controller;

	PlaybackSeekListener(RecordingPlaybackHandler controller) {
		this.controller = controller;
	}

	/**
	 * Progress is taken as a percentage and the result is rounded down to whole seconds. Example:
	 * progress 25 on a 10,500 ms track gives 10 s × 0.25 = 2.5, truncated to 2 s, so it seeks to
	 * 2000 ms.
	 */
	private int computeSeekPosition(int progress, int duration_mili) {
		int duration_sec = duration_mili / 1000;
		int desired_position_in_secs = (int) (progress / 100. * duration_sec);
		int seek_to = desired_position_in_secs * 1000;
		return seek_to;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		controller.audioFragment.handler
				.removeCallbacks(controller.audioFragment.progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Removed again before restarting, so only one updater stays queued.
		controller.audioFragment.handler
				.removeCallbacks(controller.audioFragment.progressUpdater);
		int total_duration = controller.audioFragment.player.getDuration();
		int seek_to_position = computeSeekPosition(seekBar.getProgress(), total_duration);
		controller.audioFragment.player.seekTo(seek_to_position);

		controller.audioFragment.startProgressUpdates(
				controller.audioFragment.durationText,
				controller.audioFragment.currentTimeText,
				controller.audioFragment.seekBar);
	}

}
