// Stand-in for the support library's ViewPager: the framework's internal copy of it, taking the
// stand-in PagerAdapter and telling page changes to the listener set and every one added.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ViewPager extends com.android.internal.widget.ViewPager {
	private final ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
	private OnPageChangeListener listener;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				for (OnPageChangeListener l : all()) l.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				for (OnPageChangeListener l : all()) l.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				for (OnPageChangeListener l : all()) l.onPageScrollStateChanged(state);
			}
		});
	}

	private ArrayList<OnPageChangeListener> all() {
		ArrayList<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>(listeners);
		if (listener != null) all.add(0, listener);
		return all;
	}

	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public PagerAdapter getAdapter() {
		return (PagerAdapter) super.getAdapter();
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Nothing here removes entries from this list, whereas the library's added listeners can be
	 * removed.
	 */
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		listeners.add(listener);
	}
}
