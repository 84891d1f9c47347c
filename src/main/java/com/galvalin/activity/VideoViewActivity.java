/*
 * Full-screen player for one course item, picked by "item_number" from the static
 * UnitListFragment.visibleUnits list. The file path is built as external data path / course code /
 * Content / item image name. A media controller is attached, and VideoPreparedListener starts
 * playback when the media is ready. Back and onDestroy stop it.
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

public class VideoViewActivity extends Activity {
	VideoView videoView;
	ProgressBar progressBar;
	private Course item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.video);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.viewtitle_actionbar);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		title.setText(getIntent().getStringExtra("title"));
		String code = getIntent().getStringExtra("code");

		// -1 names no item, so the screen closes.
		int position = getIntent().getIntExtra("item_number", 0);
		if (position != -1) {
			// A missing extra selects index 0. An index outside visibleUnits throws.
			item = UnitListFragment.visibleUnits.get(position);
		} else {
			finish();
			return;
		}

		progressBar = (ProgressBar) this.findViewById(R.id.prog);
		videoView = (VideoView) this.findViewById(R.id.video);
		// The item's image field is the video file name: code "C1" and image "v.mp4" give <data
		// path>/C1/Content/v.mp4.
		Uri videoPath = Uri.parse(AppUtils.getExternalDataPath(this) + "/"
				+ code + "/Content/" + item.getImage());
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(videoPath);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
	}

	@Override
	protected void onDestroy() {
		try {
			// After the early finish for -1, videoView is still null; the catch absorbs that
			// exception during onDestroy.
			videoView.stopPlayback();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			VideoViewActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
