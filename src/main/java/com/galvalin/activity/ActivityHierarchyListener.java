package com.galvalin.activity;

import android.view.View;
import android.view.ViewGroup;

//applies the hierarchy handling to every child added to a view group
class ActivityHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    private final Class firstClass;
    private final Class secondClass;

    ActivityHierarchyListener(final Class firstClass, final Class secondClass) {
        this.firstClass = firstClass;
        this.secondClass = secondClass;
    }

    public void onChildViewAdded(View parent, View child) {
        BaseActionBarActivity.attachHierarchyListener(child, this.firstClass,
                this.secondClass);
    }

    public void onChildViewRemoved(View parent, View child) {
    }
}
