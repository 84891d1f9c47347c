/*
 * Orders pager children with page views before decor views, then by ascending position. Every
 * child's layout params must be VerticalLayoutParams, or the cast throws.
 */
package com.galvalin.activity.phone.customview;

import android.view.View;

import java.util.Comparator;

class ViewLayoutComparator implements Comparator<View> {
    @Override
    public int compare(View lhs, View rhs) {
        return compareViews(lhs, rhs);
    }

    public int compareViews(View lhs, View rhs) {
        final VerticalLayoutParams llp = (VerticalLayoutParams) lhs.getLayoutParams();
        final VerticalLayoutParams rlp = (VerticalLayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }
        // For example, positions 3 and 1 give 2, so the view at position 1 sorts first.
        return llp.position - rlp.position;
    }
}
