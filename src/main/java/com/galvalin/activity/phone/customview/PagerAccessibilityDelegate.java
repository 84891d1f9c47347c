package com.galvalin.activity.phone.customview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Reports the vertical pager to accessibility services under the ViewPager class name.
 */
class PagerAccessibilityDelegate extends android.support.v4.view.a_2 {
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager pager) {
        this.pager = pager;
    }

    /**
     * True only when an adapter is set and holds two or more pages.
     */
    private boolean hasMultiplePages() {
        final PagerAdapter adapter = pager.adapter;
        return adapter != null && adapter.getCount() > 1;
    }

    @Override
    public void a(View host, android.support.v4.view.a.a_2 info) {
        super.a(host, info);
        info.b(ViewPager.class.getName());
        info.i(hasMultiplePages());
        // Scroll actions are offered only in directions the pager can still move: 1 is forward and
        // -1 is backward.
        if (pager.canScrollInDirection(1)) {
            info.a(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScrollInDirection(-1)) {
            info.a(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public void d(View host, AccessibilityEvent event) {
        super.d(host, event);
        event.setClassName(ViewPager.class.getName());
        final android.support.v4.view.a.k record = android.support.v4.view.a.k.a();
        record.a(hasMultiplePages());
        // The page count and current item go into the record only for scroll events, and only when
        // an adapter is set.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                && pager.adapter != null) {
            record.a(pager.adapter.getCount());
            record.b(pager.currentItem);
            record.c(pager.currentItem);
        }
    }
}
