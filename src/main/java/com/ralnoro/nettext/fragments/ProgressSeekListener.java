package com.ralnoro.nettext.fragments;

import android.widget.SeekBar;

class ProgressSeekListener
        implements  android.widget.SeekBar.OnSeekBarChangeListener {
    final RecordingActionHandler owner;

    ProgressSeekListener(RecordingActionHandler parent) {
        owner = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

        // Stops the periodic updater while the thumb is dragged, so the updater does not move it
        // under the finger.
        owner.fragment.progressHandler.removeCallbacks(owner.fragment.progressUpdater);
    }

    //Task to perform when the SeekBar stops moving
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Cleared again so that the restart at the end leaves a single pending updater.
        owner.fragment.progressHandler.removeCallbacks(owner.fragment.progressUpdater);

        //Get total track duration
        int totalSeconds =  owner.fragment.player.getDuration();

        //Retrieve selected position in track
        int selectedProgress = seekBar.getProgress();

        //Convert selected progress to milliseconds
        int selectedPosition =  progressToPosition(selectedProgress, totalSeconds);

        //Update track so it starts playing at the seekBar indicator point
         owner.fragment.player.seekTo(selectedPosition);

        //Update seekBar slider progress accordingly
        owner.fragment.startProgressUpdates( owner.fragment.durationView,  owner.fragment.currentTimeView, owner.fragment.seekBar);
    }
    /**
     * progress is read as a percentage (0–100), and totalSeconds is actually milliseconds from
     * getDuration(). The result is cut to whole seconds. For example, progress 37 on 125,400 ms
     * gives 125 s × 0.37 = 46.25, so 46,000 ms.
     */
    private int progressToPosition(int progress, int totalSeconds)
    {
        //Get duration in seconds
        int totalSecs = totalSeconds / 1000;
        //Compute time at seconds value
        //relative to selected progress
        int selectedSecs = (int)((progress / (double)100) * totalSecs);
        return selectedSecs * 1000;
    }
}
