package com.galvalin.activity.phone.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class VerticalLayoutParams extends ViewGroup.LayoutParams {
    /**
     * Decor views are ordered after page views.
     */
    public boolean isDecor;

    /**
     * Gravity read from the layout attributes, top by default.
     */
    public int gravity;

    float weight = 0.f;

    boolean needsMeasure;

    /**
     * Position used when ordering non-decor views.
     */
    int position;

    int childIndex;

    /**
     * Default params fill the parent in both directions.
     */
    public VerticalLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public VerticalLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only attribute index 0 is read, as gravity. When it is missing, gravity is Gravity.TOP.
        final TypedArray a = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
        this.gravity = a.getInteger(0, Gravity.TOP);
        a.recycle();
    }
}
