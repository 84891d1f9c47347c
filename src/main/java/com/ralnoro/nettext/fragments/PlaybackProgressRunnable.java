/*
 * Every 100 ms, reads the player's duration and position, shows both through formatTime, moves the
 * seek bar to the percentage from calculateProgress, and posts itself again on progressHandler.
 * Once started, it keeps repeating.
 */
package com.ralnoro.nettext.fragments;

class PlaybackProgressRunnable implements Runnable{

	final AudioRecordFragment fragment;
	
	PlaybackProgressRunnable(final AudioRecordFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		long totalDuration = this.fragment.player.getDuration();
		long currentDuration = this.fragment.player.getCurrentPosition();
		
		this.fragment.durationView.setText(""+this.fragment.formatTime(totalDuration));
		this.fragment.currentTimeView.setText(""+this.fragment.formatTime(currentDuration));
		// Updating progress bar
		int progress = (int) (this.fragment.calculateProgress(currentDuration, totalDuration));
		this.fragment.seekBar.setProgress(progress);
		this.fragment.progressHandler.postDelayed(this, 100);
	}

}
