/*
 * Callback that receives the previous and the new PagerAdapter.
 */
package com.galvalin.activity.phone.customview;

import android.support.v4.view.PagerAdapter;

interface AdapterChangeListener {
    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
