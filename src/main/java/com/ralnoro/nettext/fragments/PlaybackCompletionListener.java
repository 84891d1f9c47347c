package com.ralnoro.nettext.fragments;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import com.galvalin.activity.R;

class PlaybackCompletionListener
        implements MediaPlayer.OnCompletionListener{
    final RecordingActionHandler owner;


    PlaybackCompletionListener(RecordingActionHandler parent){
        owner =parent;
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {

        // Cleared so that the next onPlay call passes its !recording check and can start
        // playback again.
        owner. fragment.recording=false;
        // playingRow is the row set by the last onPlay call.
        ImageButton buttonControl=(ImageButton) owner. fragment.playingRow.findViewById(R.id.play_button);
        buttonControl.setImageResource(R.drawable.audio_stop_state);
    }
}
