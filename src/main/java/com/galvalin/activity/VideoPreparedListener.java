/*
 * Once the media is prepared, hides the activity's progress bar and starts video playback. It
 * relies on VideoViewActivity having set both views before registering this listener.
 */
package com.galvalin.activity;

import android.media.MediaPlayer;
import android.view.View;

//Video prepare listener
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewActivity activity;

    VideoPreparedListener(final VideoViewActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media
     * .MediaPlayer)
     */
    public void onPrepared(MediaPlayer mp) {
        this.activity.progressBar.setVisibility(View.GONE);
        // Playback starts only here, after preparation, not in the activity's onCreate.
        this.activity.videoView.start();
    }
}
