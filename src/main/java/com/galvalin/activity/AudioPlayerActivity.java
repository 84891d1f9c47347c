/*
 * Plays a downloaded unit's media file in a full-screen VideoView with a MediaController attached.
 * onCreate reads the "title", "code" and "item_number" extras and takes the Course at that
 * position from UnitListFragment.visibleUnits. It builds the file path from the external data
 * path, the code and the item's image name, and hands that path to the video view. Playback is
 * stopped in onDestroy, and the back key closes the screen.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.UnitListFragment;

public class AudioPlayerActivity extends Activity {

	private Course item;
	VideoView videoView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);

		// The window is made full screen, so the status bar is hidden while media plays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.viewtitle_actionbar);
		TextView actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
		actionbarTitle.setText(getIntent().getStringExtra("title"));
		String filename = getIntent().getStringExtra("code");
		// An absent "item_number" extra reads as 0, the first entry of
		// UnitListFragment.visibleUnits. -1 names no item, so the screen closes.
		int position = getIntent().getIntExtra("item_number", 0);
		if (position != -1) {
			item = UnitListFragment.visibleUnits.get(position);
		} else {
			finish();
			return;
		}

		progressBar = (ProgressBar) findViewById(R.id.prog);
		videoView = (VideoView) findViewById(R.id.audio_view);
		// The path has the form <data path>/<code>/Content/<image>; for code "C1" and image
		// "a.mp3" it ends in "/C1/Content/a.mp3".
		String fileNamePath = AppUtils.getExternalDataPath(AudioPlayerActivity.this)
				+ "/" + filename + "/Content/" + item.getImage();
		Uri uri = Uri.parse(fileNamePath);

		// Anchoring the controller to the video view places its play, pause and seek controls over
		// that view.
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(uri);

		videoView.setOnPreparedListener(new AudioPreparedListener(this));
	}

	@Override
	protected void onDestroy() {
		// When onCreate finished early for position -1, videoView was never assigned, so
		// stopPlayback throws here; the catch lets super.onDestroy still run.
		try {
			videoView.stopPlayback();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back event after closing the screen, so the superclass does
		// not handle it again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
