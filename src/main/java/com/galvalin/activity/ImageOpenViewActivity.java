/*
 * Shows one stored image of a unit. onCreate sets the custom action bar title and takes the Course
 * from UnitListFragment.visibleUnits by "item_number". It then calls showImage, which decodes
 * <data path>/<code>/Content/<image> into open_image_view and makes that view visible. The
 * tracker's screen name is set in onCreate, and the app-view hit is sent in onStart.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.UnitListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageOpenViewActivity extends Activity {

	private Course item;

	private void showImage() {
		String code = getIntent().getStringExtra("code");
		File reader = new File(AppUtils.getExternalDataPath(this) + "/" + code
				+ "/Content/" + item.getImage());
		FileInputStream fis;
		try {
			// A missing file is only printed; the image view is then not made visible and gets no
			// drawable.
			fis = new FileInputStream(reader);
			ImageView imView = (ImageView) findViewById(R.id.open_image_view);
			imView.setVisibility(View.VISIBLE);
			imView.setImageDrawable(Drawable.createFromStream(fis,
					fis.toString()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_image_layout);
		ActionBar actionBar = getActionBar();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.viewtitle_actionbar);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		TextView actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
		actionbarTitle.setText(getIntent().getStringExtra("title"));

		// An absent "item_number" extra reads as 0, the first visible unit. -1 names no item, so
		// the screen closes.
		int position = getIntent().getIntExtra("item_number", 0);
		if (position != -1) {
			item = UnitListFragment.visibleUnits.get(position);
		} else {
			finish();
			return;
		}
		showImage();

		// onCreate runs before onStart, so the hit sent there already carries this screen name in
		// the "&cd" field.
		MainControllerApplication.getTracker().set("&cd",
				AppUtils.imageViewerScreen);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MainControllerApplication.getTracker().send(
				MapBuilder.createAppView().build());
	}
}
