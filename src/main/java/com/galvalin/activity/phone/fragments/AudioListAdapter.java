/*
 * Builds each row of a list of audio files, titles it by position, and wires its play and delete
 * buttons to handler objects that forward the clicked file to the listener. Both buttons carry the
 * row position as a tag, and the handlers use it to fetch the file again through getItem.
 */
package com.galvalin.activity.phone.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvalin.activity.R;

import java.io.File;
import java.util.List;

public class AudioListAdapter extends ArrayAdapter<File> {

	/**
	 * Read directly by the click handlers in this package; only the five-argument constructor sets
	 * it.
	 */
	AudioActionListener listener;
	private String titleSuffix;

    public AudioListAdapter(Context context, int textViewResourceId, List<File> objects) {
        super(context, textViewResourceId, objects);
    }

    public AudioListAdapter(Context context, int textViewResourceId,
                            List<File> objects, String titleSuffix, AudioActionListener listener) {
        this(context, textViewResourceId, objects);
        this.listener = listener;
        this.titleSuffix = titleSuffix;
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps the tags and listeners from its previous position, so every one is
        // reset below, not just on inflation.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.audio_list_item_layout, null);
        }

        ImageButton playBtn = (ImageButton) view.findViewById(R.id.play_button);
        playBtn.setTag(pos);
        TextView totalTime = (TextView) view.findViewById(R.id.audio_total_timer);
        TextView playTime = (TextView) view.findViewById(R.id.audio_play_timer);
        SeekBar progress = (SeekBar) view.findViewById(R.id.audio_progress_bar);
        playBtn.setOnClickListener(new PlayClickListener(this, progress,totalTime,playBtn,playTime, pos));
        TextView title = (TextView) view.findViewById(R.id.audio_title);
        // Titles are one-based: position 0 with suffix "x" shows "A1-x".
        title.setText("A"+(pos + 1) +"-"+ titleSuffix);
        ImageButton deleteBtn = (ImageButton) view.findViewById(R.id.notes_delete);
        deleteBtn.setTag(pos);
        deleteBtn.setOnClickListener(new DeleteClickListener(this));

        return view;
    }
}
