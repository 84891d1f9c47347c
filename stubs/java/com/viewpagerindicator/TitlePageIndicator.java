// Stands for com.viewpagerindicator.TitlePageIndicator (Android-ViewPagerIndicator, not served as a jar):
// a small widget that draws the pager's current page title, the neighbouring titles beside it, and
// follows the pager as it moves.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int page;
	private float offset;

	public TitlePageIndicator(Context context) {
		this(context, null);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewPager(ViewPager view) {
		pager = view;
		pager.setOnPageChangeListener(this);
		page = pager.getCurrentItem();
		offset = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int height = (int) (paint.getFontSpacing() * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		float center = getWidth() / 2f;
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
		for (int i = page - 1; i <= page + 1; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// The page nearest the middle is drawn dark and bold, the others grey.
			boolean current = i == (offset > 0.5f ? page + 1 : page);
			paint.setColor(current ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0x99, 0x99, 0x99));
			paint.setFakeBoldText(current);
			String text = title == null ? "" : title.toString();
			// Titles beside the middle one are kept inside the edges.
			float half = Math.min(center, paint.measureText(text) / 2);
			float x = Math.max(half, Math.min(getWidth() - half, center + (i - page - offset) * center));
			canvas.drawText(text, x, y, paint);
		}
		paint.setColor(Color.rgb(0x33, 0x99, 0xcc));
		canvas.drawRect(0, getHeight() - 3 * getResources().getDisplayMetrics().density, getWidth(), getHeight(), paint);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		page = position;
		offset = positionOffset;
		invalidate();
	}

	public void onPageSelected(int position) {
		page = position;
		offset = 0;
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
	}
}
