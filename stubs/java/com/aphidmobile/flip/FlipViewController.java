// Stands for com.aphidmobile.flip.FlipViewController (android-flip, never published): shows its adapter's
// views one at a time, full size, and turns to the next or previous one on a sideways swipe.
package com.aphidmobile.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FlipViewController extends AdapterView<Adapter> {
	private final int touchSlop;
	private Adapter adapter;
	private int current;
	private View shown;
	private float downX;
	private float downY;

	public FlipViewController(Context context) {
		this(context, null);
	}

	public FlipViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		show(0, 0);
	}

	@Override
	public View getSelectedView() {
		return shown;
	}

	@Override
	public void setSelection(int position) {
		show(position, 0);
	}

	/** Shows the view at position; direction 1 or -1 turns it in from the right or the left. */
	private void show(int position, int direction) {
		removeAllViewsInLayout();
		shown = null;
		if (adapter != null && adapter.getCount() > 0) {
			current = Math.max(0, Math.min(position, adapter.getCount() - 1));
			// No view is handed back for reuse: the adapter binds some listeners only when it inflates.
			shown = adapter.getView(current, null, this);
			ViewGroup.LayoutParams params = shown.getLayoutParams();
			addViewInLayout(shown, 0, params != null ? params : generateDefaultLayoutParams(), true);
			if (direction != 0) {
				shown.setPivotX(direction > 0 ? 0 : getWidth());
				shown.setRotationY(direction * -90f);
				shown.animate().rotationY(0).setDuration(300).start();
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
		setMeasuredDimension(width, height);
		if (shown != null) {
			shown.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (shown != null) {
			shown.layout(0, 0, r - l, b - t);
		}
	}

	/** Takes over a drag that goes sideways; vertical drags stay with the page (it scrolls). */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && adapter != null) {
			float dx = ev.getX() - downX;
			int next = current + (dx < 0 ? 1 : -1);
			if (Math.abs(dx) > getWidth() / 5f && next >= 0 && next < adapter.getCount()) {
				show(next, dx < 0 ? 1 : -1);
			}
		}
		return true;
	}
}
