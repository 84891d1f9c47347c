package com.galvalin.activity.phone;

import android.app.ActionBar;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galvalin.activity.R;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;
import com.ralnoro.nettext.data.SlideAnimations;

/**
 * Pages through a slide show item's images, <external data path>/<code>/Content/<image>, by
 * horizontal swipes. The item (extra "id") is found in the course cache, which keeps its image
 * names one a line.
 */
public class SlideImageViewActivity extends Activity {

	private String[] images = new String[0];
	private int currentPage;
	private ViewFlipper flipper;
	private float xStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_show);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.viewtitle_actionbar);
		((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));
		flipper = (ViewFlipper) findViewById(R.id.slide_flipper);

		Cursor c = CourseDatabase.getInstance(this).getReadableDatabase().query("unit_items",
				new String[] { "images" }, "item_id = ?",
				new String[] { String.valueOf(getIntent().getIntExtra("id", 0)) }, null, null, null);
		if (c.moveToFirst() && c.getString(0) != null && c.getString(0).length() > 0) {
			images = c.getString(0).split("\n");
		}
		c.close();
		if (images.length > 0) {
			showPage(0, R.id.page1);
		}
		// currentPage is 1-based: page n shows images[n-1].
		currentPage = 1;
	}

	private void showPage(int index, int id) {
		((ImageView) findViewById(id)).setImageBitmap(BitmapFactory.decodeFile(AppUtils.getExternalDataPath(this)
				+ "/" + getIntent().getStringExtra("code") + "/Content/" + images[index]));
	}

	/**
	 * A leftward finger move goes forward and a rightward one back, within 1..images.length.
	 * Even pages go into page2 and odd ones into page1, so the incoming view holds its image.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			xStart = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float xEnd = event.getX();
			if (xStart < xEnd && currentPage > 1) {
				currentPage--;
				showPage(currentPage - 1, currentPage % 2 == 0 ? R.id.page2 : R.id.page1);
				flipper.setInAnimation(SlideAnimations.previousInAnimation());
				flipper.setOutAnimation(SlideAnimations.previousOutAnimation());
				flipper.showPrevious();
			} else if (xStart > xEnd && currentPage < images.length) {
				currentPage++;
				showPage(currentPage - 1, currentPage % 2 == 0 ? R.id.page2 : R.id.page1);
				flipper.setInAnimation(SlideAnimations.nextInAnimation());
				flipper.setOutAnimation(SlideAnimations.nextOutAnimation());
				flipper.showNext();
			}
		}
		return false;
	}
}
