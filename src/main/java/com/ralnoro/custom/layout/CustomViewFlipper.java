package com.ralnoro.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A two-state switch of the Manage Courses tile: the first child is "not chosen", the next one
 * "chosen". It keeps the path of its course's .txt file as data.
 */
public class CustomViewFlipper extends ViewFlipper {
    private String data;

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when a child after the first is shown, that is after showNext.
     */
    public boolean isNextShown() {
        return getDisplayedChild() > 0;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
