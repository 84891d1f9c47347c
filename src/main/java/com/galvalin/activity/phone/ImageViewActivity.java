/*
 * Decodes the item's image from the course's Content folder into the ImageView and reports the
 * image-viewer screen to the app's tracker. The code, filename and title extras all come from the
 * intent.
 */
package com.galvalin.activity.phone;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;

/**
 * Shows an image item, read from <external data path>/<code>/Content/<filename>, titled by the
 * "title" extra.
 */
public class ImageViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_image_layout);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.viewtitle_actionbar);
		((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));

		ImageView image = (ImageView) findViewById(R.id.open_image_view);
		// decodeFile returns null when the file is missing or can't be decoded, which leaves the
		// view empty.
		image.setImageBitmap(BitmapFactory.decodeFile(AppUtils.getExternalDataPath(this) + "/"
				+ getIntent().getStringExtra("code") + "/Content/" + getIntent().getStringExtra("filename")));
		image.setVisibility(ImageView.VISIBLE);
		// The screen name is set on the tracker here, before onStart sends the app-view hit, so
		// the hit carries it.
		MainControllerApplication.getTracker().set("&cd", AppUtils.imageViewerScreen);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
	}
}
