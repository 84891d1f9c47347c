/*
 * Describes a VerticalViewPager to accessibility services under the standard ViewPager class name.
 * Node info marks the pager scrollable only when its adapter has more than one page. It offers
 * forward and backward scroll actions wherever canScrollInDirection allows them. For scroll
 * events, a record is filled with the page count and the current item.
 */
package com.galvalin.activity.phone.customview;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager pager) {
        this.pager = pager;
    }

    private boolean hasMultiplePages() {
        final PagerAdapter adapter = pager.adapter;
        // No adapter, or an adapter with a single page, counts as not scrollable.
        return adapter != null && adapter.getCount() > 1;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        // 1 asks about scrolling forward and -1 about scrolling backward.
        if (pager.canScrollInDirection(1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScrollInDirection(-1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        final AccessibilityRecordCompat record = AccessibilityRecordCompat.obtain();
        record.setScrollable(hasMultiplePages());
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                && pager.adapter != null) {
            record.setItemCount(pager.adapter.getCount());
            // The current item is used as both the first and the last index.
            record.setFromIndex(pager.currentItem);
            record.setToIndex(pager.currentItem);
        }
    }
}
