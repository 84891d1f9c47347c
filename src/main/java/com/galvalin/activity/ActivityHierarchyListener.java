/*
 * Hands each child view added to a watched group to BaseActionBarActivity.attachHierarchyListener,
 * together with the two classes captured at construction. Removals are ignored, so nothing is
 * undone when a child leaves.
 */
package com.galvalin.activity;

import android.view.View;
import android.view.ViewGroup;

//applies the hierarchy handling to every child added to a view group
class ActivityHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Both classes stay fixed for the life of the listener and are passed unchanged on every add.
     */
    private final Class layoutClass;
    private final Class textViewClass;

    ActivityHierarchyListener(final Class layoutClass, final Class textViewClass) {
        this.layoutClass = layoutClass;
        this.textViewClass = textViewClass;
    }

    public void onChildViewAdded(View parent, View child) {
        BaseActionBarActivity.attachHierarchyListener(child, this.layoutClass,
                this.textViewClass);
    }

    public void onChildViewRemoved(View parent, View child) {
    }
}
