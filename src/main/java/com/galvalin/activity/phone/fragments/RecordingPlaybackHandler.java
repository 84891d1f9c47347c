/*
 * Carries out the delete and play actions of the audio recordings list for AudioRecordFragment,
 * keeping the shared playback state in that fragment's fields: the player, the active row, the
 * timer views, the seek bar and the isRecording flag. Delete opens a Keep/Delete dialog wired to
 * the two listener classes. Play pauses a running player; otherwise it resumes the same row or
 * resets the player and loads the tapped file. It then shows the timers, starts progress updates
 * and installs the completion and seek listeners, which call back into the fragment.
 */
package com.galvalin.activity.phone.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvalin.activity.R;

import java.io.File;
import java.io.FileInputStream;

class RecordingPlaybackHandler implements AudioActionListener {
	final AudioRecordFragment audioFragment;

	RecordingPlaybackHandler(AudioRecordFragment audioRecordFragment) {
		this.audioFragment = audioRecordFragment;
	}

	@Override
	public void onDelete(File recordingFile) {
		AlertDialog.Builder builder = new AlertDialog.Builder(audioFragment.getActivity());
		builder.setTitle("Confirm");
		builder.setMessage("Are you sure you want to delete this audio recording?");
		builder.setNegativeButton("Keep", new KeepRecordingListener(this));
		builder.setPositiveButton("Delete",
				new DeleteRecordingListener(this, recordingFile));
		builder.create().show();
	}

	@Override
	public void onPlay(File recordingFile, SeekBar seekBar,
			TextView durationText, ImageButton imgPlay, TextView currentTimeText,
			int position) {
		// The tapped row's view, compared later with rootView to choose between resuming and a
		// fresh load.
		View view = audioFragment.audioList.getChildAt(position);
		// Hide the controls of the previously active row before switching to this one.
		if (audioFragment.contentView != null) {
			View v = audioFragment.contentView;
			v.findViewById(R.id.audio_play_timer).setVisibility(View.GONE);
			v.findViewById(R.id.audio_total_timer).setVisibility(View.GONE);
			v.findViewById(R.id.audio_progress_bar).setVisibility(View.GONE);
		}
		audioFragment.contentView = view;
		audioFragment.durationText = durationText;
		audioFragment.currentTimeText = currentTimeText;
		audioFragment.seekBar = seekBar;
		audioFragment.seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
		try {
			if (audioFragment.player.isPlaying()) {
				if (audioFragment.player != null) {
					audioFragment.player.pause();
					audioFragment.isRecording = false;
					((ImageButton) audioFragment.rootView
							.findViewById(R.id.play_button))
							.setImageResource(R.drawable.play);

				}
			} else {
				// isRecording is set true on start and false on pause or completion, so false here
				// means nothing is playing.
				if (audioFragment.player != null && !audioFragment.isRecording) {
					if (audioFragment.rootView != null) {
						audioFragment.rootView.findViewById(R.id.audio_play_timer)
								.setVisibility(View.INVISIBLE);
						audioFragment.rootView.findViewById(R.id.audio_progress_bar)
								.setVisibility(View.INVISIBLE);
						audioFragment.rootView.findViewById(
								R.id.audio_total_timer).setVisibility(
								View.INVISIBLE);
					}
					// Same row as last played: resume from the paused position. Another row: reset
					// the player and load the new file through its file descriptor.
					if (audioFragment.rootView == view) {

						audioFragment.player.start();
					} else {
						audioFragment.player.reset();
						FileInputStream fis = new FileInputStream(recordingFile);
						audioFragment.player.setDataSource(fis.getFD());
						audioFragment.player.prepare();
						audioFragment.player.start();
						fis.close();
					}
					audioFragment.player
							.setOnCompletionListener(new PlaybackCompletionListener(this));
					audioFragment.isRecording = true;
					// Recording the played row lets the next tap on it resume and lets the
					// completion listener reset its button.
					audioFragment.rootView = view;
					durationText.setVisibility(View.VISIBLE);
					currentTimeText.setVisibility(View.VISIBLE);
					seekBar.setVisibility(View.VISIBLE);
					imgPlay.setImageResource(R.drawable.stop);
					audioFragment.startProgressUpdates(durationText, currentTimeText, seekBar);
				}
			}

		}

		catch (Exception e) {
			// A failure is only printed; visibility changes already made stay as they are.
			System.err.println(e + "");
		}

	}
}
