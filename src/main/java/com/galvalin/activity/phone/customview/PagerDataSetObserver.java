/*
 * Forwards adapter change and invalidation notices to the pager's dataSetChanged, handling both
 * the same way.
 */
package com.galvalin.activity.phone.customview;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {
    final VerticalViewPager pager;

    PagerDataSetObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
