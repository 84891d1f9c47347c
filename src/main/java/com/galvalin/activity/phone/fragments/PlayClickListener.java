/*
 * Handles a row's play click by looking up the file through the button's position tag at click
 * time. It then passes that file, with the row widgets captured when the row was bound, to onPlay.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

class PlayClickListener implements View.OnClickListener {
    final AudioListAdapter adapter;
    private final SeekBar progress;
    private final TextView totalTime;
    private final ImageButton playBtn;
    private final TextView playTime;
    private final int pos;

    PlayClickListener(AudioListAdapter adapter, SeekBar progress,
                                 TextView totalTime, ImageButton playBtn, TextView playTime, int pos) {
        this.adapter = adapter;
        this.progress = progress;
        this.totalTime = totalTime;
        this.playBtn = playBtn;
        this.playTime = playTime;
        this.pos = pos;
    }
    @Override
    public void onClick(View v) {

        // The tag and pos hold the same row position, since getView sets both in one pass.
        int position = (Integer)v.getTag();
        File audioFile = adapter.getItem(position);
        adapter.listener.onPlay(audioFile, progress, totalTime, playBtn, playTime, pos);
    }
}
