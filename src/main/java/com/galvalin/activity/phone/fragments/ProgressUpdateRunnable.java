/*
 * Polls the fragment's MediaPlayer to update the duration text, the current-position text and the
 * seek bar. It then reposts itself on the fragment's handler 100 ms later, so it repeats until
 * removed from that handler. The fragment's formatTime and calcProgressPercent supply the text and
 * the percentage, and the fragment's view fields must be set before the first run.
 */
package com.galvalin.activity.phone.fragments;

class ProgressUpdateRunnable implements Runnable {
 
	final AudioRecordFragment fragment;
 
    ProgressUpdateRunnable(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void run() {
		long totalDuration = fragment.player.getDuration();
		long currentDuration = fragment.player.getCurrentPosition();
		//displaying duration
		fragment.durationText.setText(""+fragment.formatTime(totalDuration));
		//displaying current position of media playing
		fragment.currentTimeText.setText(""+fragment.formatTime(currentDuration));
		//calculating progress percentage
		int progress = fragment.calcProgressPercent(currentDuration, totalDuration);
		//Updating progress bar
		fragment.seekBar.setProgress(progress);
		// Reposting the same instance keeps a single update loop per start.
		fragment.handler.postDelayed(this, 100);
	}
}
