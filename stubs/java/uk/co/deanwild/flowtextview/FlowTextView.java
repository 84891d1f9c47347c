// Stands for uk.co.deanwild.flowtextview.FlowTextView (not served as a jar): a RelativeLayout that draws
// its text in the typeface and pixel size set, each line indented past the child views beside it.
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FlowTextView extends RelativeLayout {
	private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	private CharSequence text = "";
	private StaticLayout layout;
	private int measuredTextHeight;

	public FlowTextView(Context context) {
		this(context, null);
	}

	public FlowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(Color.BLACK);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setText(CharSequence text) {
		this.text = text == null ? "" : text;
		requestLayout();
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
		requestLayout();
		invalidate();
	}

	/** The size is in pixels. */
	public void setTextSize(int size) {
		paint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		build(getMeasuredWidth());
		measuredTextHeight = layout.getHeight();
		int height = Math.max(getMeasuredHeight(), layout.getHeight() + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Children have their places now: measure again if the text flowing past them changed height.
		build(r - l);
		if (layout.getHeight() != measuredTextHeight) {
			post(this::requestLayout);
		}
	}

	/** Lays the text out, giving each line beside a child a left or right indent to clear it. */
	private void build(int totalWidth) {
		int width = Math.max(1, totalWidth - getPaddingLeft() - getPaddingRight());
		float line = Math.max(1, paint.getFontSpacing());
		int bottom = 0;
		for (int c = 0; c < getChildCount(); c++) {
			bottom = Math.max(bottom, getChildAt(c).getBottom() - getPaddingTop());
		}
		int lines = (int) Math.ceil(bottom / line) + 1;
		int[] left = new int[lines];
		int[] right = new int[lines];
		for (int c = 0; c < getChildCount(); c++) {
			View child = getChildAt(c);
			if (child.getVisibility() == GONE) {
				continue;
			}
			for (int k = 0; k < lines - 1; k++) {
				float top = getPaddingTop() + k * line;
				if (child.getTop() < top + line && child.getBottom() > top) {
					if (child.getLeft() + child.getRight() < totalWidth) {
						left[k] = Math.min(width * 2 / 3, Math.max(left[k], child.getRight() - getPaddingLeft()));
					} else {
						right[k] = Math.min(width * 2 / 3, Math.max(right[k], totalWidth - getPaddingRight() - child.getLeft()));
					}
				}
			}
		}
		layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL).setIndents(left, right).build();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (layout == null) {
			return;
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		layout.draw(canvas);
		canvas.restore();
	}
}
