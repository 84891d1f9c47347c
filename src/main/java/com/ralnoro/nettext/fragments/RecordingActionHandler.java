/*
 * Handles the delete and play actions for rows of the recording list, sharing player state with
 * the owning AudioRecordFragment. Delete asks for confirmation through CancelDialogListener and
 * DeleteConfirmListener. Play drives a single MediaPlayer between pausing, resuming and loading a
 * new file. It keeps the fragment's playingRow and recording flag in step, so the completion and
 * seek listeners act on the right row.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvalin.activity.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

class RecordingActionHandler
        implements com.galvalin.activity.phone.fragments.AudioActionListener {
    final AudioRecordFragment fragment;

    RecordingActionHandler(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(File recording) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.fragment.getActivity());
        dialogBuilder.setTitle("Confirm");
        // Keep runs a listener that does nothing; Delete removes the file and refreshes the list.
        dialogBuilder.setMessage("Are you sure you want to delete this audio recording?").setNegativeButton("Keep", new CancelDialogListener(this)).setPositiveButton("Delete", new DeleteConfirmListener(this, recording));


        dialogBuilder.create().show();
    }

    @Override
    public void onPlay(File recording, SeekBar seekBar, TextView totalTimer, ImageButton playButton, TextView progressTimer, int index) {
        View item = this.fragment.audioList.getChildAt(index);
        // These views are stored on the fragment so that ProgressSeekListener and the progress
        // updates work with the tapped row's controls.
        this.fragment.durationView = totalTimer;
        this.fragment.currentTimeView = progressTimer;
        this.fragment.seekBar = seekBar;


        this.fragment.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        try {
            // A playing player is paused whichever row was tapped, and the button of the row that
            // was playing is reset.
            if (this.fragment.player.isPlaying()) {
                if (this.fragment.player != null) {
                    this.fragment.player.pause();
                    this.fragment.recording = false;
                    ImageButton buttonControl = (ImageButton) this.fragment.playingRow.findViewById(R.id.play_button);
                    buttonControl.setImageResource(R.drawable.audio_stop_state);
                }
            } else {
                // Playback starts only when the recording flag is clear; pausing and
                // PlaybackCompletionListener both clear it.
                if (this.fragment.player != null && !this.fragment.recording) {

                    // The previous row's timers and seek bar are hidden before this row's are
                    // shown.
                    if (this.fragment.playingRow != null) {
                        this.fragment.playingRow.findViewById(R.id.audio_play_timer).setVisibility(View.INVISIBLE);
                        this.fragment.playingRow.findViewById(R.id.audio_progress_bar).setVisibility(View.INVISIBLE);
                        this.fragment.playingRow.findViewById(R.id.audio_total_timer).setVisibility(View.INVISIBLE);
                    }

                    // Resume the same item, otherwise load the selected recording
                    if (this.fragment.playingRow == item) {
                        this.fragment.player.start();
                    } else {
                        // A different row: reset the player, load the file through its descriptor,
                        // prepare synchronously, then start.
                        this.fragment.player.reset();
                        FileInputStream fis = new FileInputStream(recording);
                        FileDescriptor fd = fis.getFD();
                        this.fragment.player.setDataSource(fd);
                        fis.close();




                        this.fragment.player.prepare();
                        this.fragment.player.start();
                    }

                    this.fragment.player.setOnCompletionListener(new PlaybackCompletionListener(this));

                    this.fragment.recording = true;
                    // playingRow is updated after loading, so the next play tap on this same row
                    // resumes instead of reloading.
                    this.fragment.playingRow = item;


                    totalTimer.setVisibility(View.VISIBLE);
                    progressTimer.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);

                    playButton.setImageResource(R.drawable.play_audio_state);

                    this.fragment.startProgressUpdates(totalTimer, progressTimer, seekBar);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file, is printed, and the UI stays as it was when
            // the exception was thrown.
            System.err.println("" + e);
        }
    }
}
