/*
 * Callback the audio list hands button clicks to: playback gets the file plus its row's widgets
 * and position, deletion just the file.
 */
package com.galvalin.activity.phone.fragments;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

public interface AudioActionListener {

    public void onPlay(File audioFile, SeekBar progress,
                       TextView totalTime, ImageButton playBtn, TextView playTime,int pos);

    public void onDelete(File audioFile);
}
