package com.galvalin.activity.phone.customview.wheel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galvalin.activity.phone.customview.adapter.TextArrayAdapter;

/**
 * A vertical picker: it shows visibleItems rows of its adapter with the current item in the
 * middle at full strength and the others faded. A drag moves the current item one row per row
 * height; a tap on a row makes that row current.
 */
public class WheelView extends LinearLayout {
    private TextArrayAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float downY;
    private float lastY;
    private boolean moved;
    private int rowHeight = 1;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showRows();
    }

    public void setViewAdapter(TextArrayAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(adapter.getCount() - 1, index));
        showRows();
    }

    /** Rows above the first item and below the last one are kept blank to hold the middle. */
    private void showRows() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            boolean blank = i < 0 || i >= adapter.getCount();
            View row = adapter.getView(blank ? 0 : i, null, this);
            row.setVisibility(blank ? INVISIBLE : VISIBLE);
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(row);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || getChildCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                rowHeight = Math.max(1, getChildAt(0).getHeight());
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int rows = (int) ((lastY - event.getY()) / rowHeight);
                if (rows != 0) {
                    moved = true;
                    lastY -= rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && Math.abs(event.getY() - downY) < rowHeight) {
                    setCurrentItem(currentItem - visibleItems / 2 + (int) (event.getY() / rowHeight));
                }
                break;
        }
        return true;
    }
}
