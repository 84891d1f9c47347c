/*
 * Extends the support ViewPager so that neighbouring pages are drawn smaller. The constructor
 * turns off child clipping. setAdapter keeps two pages alive on each side and rescales pages at
 * once if the first window focus has already passed; otherwise onWindowFocusChanged does the
 * rescaling on first focus. applyPageTransforms finds each page's view through
 * findViewForPosition, which looks the page up in itemMap. Paging can be switched off so that the
 * pager stops intercepting touches, and setDisplay records the screen centre in public fields.
 */
package com.galvalin.activity.phone.customview;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class KKViewPager extends ViewPager {

    /**
     * Pages kept alive on each side of the current one; also the highest position that
     * applyPageTransforms shrinks.
     */
    static final int DEFAULT_OFFSCREEN_PAGES = 2;

    private Display display;
    private Point screenSize;

    private boolean pagingEnabled = true;
    private boolean fadeEnabled = true;
    /**
     * True until the first window focus change; it decides whether setAdapter applies transforms
     * at once or leaves them to that event.
     */
    boolean firstLayout = true;
    public int centerX;
    public int centerY;
    private ScrollState scrollState = ScrollState.IDLE;

    private PageTransition transition = PageTransition.ZoomOut;

    // adapter objects keyed by page position
    private HashMap<Integer, Object> itemMap = new LinkedHashMap<Integer, Object>();

    private Matrix matrix = new Matrix();
    private Camera camera = new Camera();
    private float[] tempPoint = new float[2];

    private static final boolean HONEYCOMB_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public KKViewPager(Context context) {
        this(context, null);
    }

    public KKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset,
                                        int positionOffsetPixels) {

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public View findViewForPosition(int position) {
        // Returns null when no child is the view for the object stored at this position.
        Object object = itemMap.get(position);
        PagerAdapter adapter = getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, object)) {
                return child;
            }
        }

        return null;
    }

    public boolean getFadeEnabled() {
        return this.fadeEnabled;
    }

    // Scales the neighbouring pages down around their centre
    public void applyPageTransforms() {


        // Needs at least three pages so that positions 1 and 2 exist, and getAdapter must not be
        // null. Only positions 1 and 2 are scaled, whatever the current item is.
        if (getAdapter().getCount() >= DEFAULT_OFFSCREEN_PAGES + 1) {
            for (int i = 1; i < DEFAULT_OFFSCREEN_PAGES + 1; i++) {
                View view = findViewForPosition(i);
                if (view != null) {
                    // Pivoting at the centre keeps the page centred as it shrinks; for example, a
                    // 400x600 page keeps its pivot at 200,300 and is drawn at 320x480.
                    ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
                    ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
                    ViewHelper.setScaleX(view, 0.8f);
                    ViewHelper.setScaleY(view, 0.8f);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off the pager never intercepts, so its children keep every touch.
        if (!this.pagingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Transforms run only on the first focus change; later focus changes leave them alone.
        if (firstLayout) {
            firstLayout = false;
            applyPageTransforms();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            setOffscreenPageLimit(DEFAULT_OFFSCREEN_PAGES);

            // Before the first focus change, the transforms are left for onWindowFocusChanged.
            if (!firstLayout) {
                applyPageTransforms();
            }
        }
    }

    public void setDisplay(Display disp) {
        display = disp;
        screenSize = new Point();
        display.getSize(screenSize);
        // Integer halves of the screen size, so 1080x1920 gives 540 and 960; disp must not be
        // null.
        centerX = screenSize.x / 2;
        centerY = screenSize.y / 2;
    }

    public void setFadeEnabled(boolean enabled) {
        this.fadeEnabled = enabled;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }



}
