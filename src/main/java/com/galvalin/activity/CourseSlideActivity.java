/*
 * Runs a swipeable slide show of a unit's pages. loadPages decodes the image file of each
 * LearningItem under <data path>/<code>/Content into pageDrawables. Swipes in onTouchEvent move a
 * ViewFlipper that alternates between two ImageViews, page1 and page2. currentPage is 1-based: odd
 * pages are drawn into page1 and even pages into page2, so the view being flipped in holds the
 * right image before the animation runs.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.bean.LearningItem;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.SlideAnimations;
import com.ralnoro.nettext.fragments.UnitListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class CourseSlideActivity extends Activity {

	private Course item;
	Vector<Drawable> pageDrawables = new Vector<Drawable>();
	private float xStart;

	private int currentPage;

	private ViewFlipper flipper;
	boolean flipping;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.viewtitle_actionbar);
		TextView actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
		actionbarTitle.setText(getIntent().getStringExtra("title"));
		setContentView(R.layout.slide_show);
		this.flipper = (ViewFlipper) this.findViewById(R.id.slide_flipper);
		int position = getIntent().getIntExtra("item_number", 0);
		if (position != -1) {
			item = UnitListFragment.visibleUnits.get(position);
		}
		loadPages();

	}

	private void loadPages() {
		Vector<LearningItem> items = item.getItems();
		Drawable drawable;

		String code = getIntent().getStringExtra("code");
		final File root = new File(AppUtils.getExternalDataPath(this) + "/"
				+ code);

		// A file that fails to open is printed and skipped, so later pages move up and
		// pageDrawables can be shorter than items.
		for (int i = 0; i < items.size(); i++) {
			LearningItem lItem = items.get(i);
			File imageFile = new File(root.getAbsolutePath() + "/Content" + "/"
					+ lItem.getImageFileName());
			try {
				FileInputStream fis = new FileInputStream(imageFile);
				drawable = Drawable.createFromStream(fis, fis.toString());
				this.pageDrawables.add(drawable);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only the first page is drawn at the start, into page1; page2 is filled by the first
		// forward swipe.
		if (this.pageDrawables.size() > 0) {
			this.showPage(0, R.id.page1);
		}
		// currentPage is 1 even when no page loaded. With an empty list, 1 < 0 and 1 > 1 are both
		// false, so no swipe does anything.
		this.currentPage = 1;
	}

	private void showPage(int index, int id) {
		ImageView iv = (ImageView) findViewById(id);
		iv.setImageDrawable(this.pageDrawables.get(index));
		iv.invalidate();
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
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// The x position at touch-down is kept, and the x position at release is compared with
			// it to get the swipe direction.
			xStart = touchevent.getX();
			break;
		case MotionEvent.ACTION_UP:
			float xEnd = touchevent.getX();
			// A rightward swipe, where the end x is greater, goes back a page. From page 3 it sets
			// currentPage to 2, which is even, so index 1 goes into page2 before showPrevious.
			if (xStart < xEnd && currentPage > 1) {
				this.currentPage--;
				if ((this.currentPage % 2) == 0) {
					showPage(this.currentPage - 1, R.id.page2);
				} else
					showPage(this.currentPage - 1, R.id.page1);
				flipper.setInAnimation(SlideAnimations.previousInAnimation());
				flipper.setOutAnimation(SlideAnimations.previousOutAnimation());
				flipper.showPrevious();
			}
			// A leftward swipe goes forward while pages remain. From page 1 it sets currentPage to
			// 2, draws index 1 into page2 and calls showNext; at page pageDrawables.size() the
			// swipe is ignored.
			if (xStart > xEnd && currentPage < this.pageDrawables.size()) {
				this.currentPage++;
				if ((this.currentPage % 2) == 0) {
					showPage(this.currentPage - 1, R.id.page2);
				} else
					showPage(this.currentPage - 1, R.id.page1);
				flipper.setInAnimation(SlideAnimations.nextInAnimation());
				flipper.setOutAnimation(SlideAnimations.nextOutAnimation());
				flipper.showNext();
			}
			flipping = false;
			break;
		}
		return false;
	}

}
