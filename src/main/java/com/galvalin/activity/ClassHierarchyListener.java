package com.galvalin.activity;

import android.view.View;
import android.view.ViewGroup;

//applies the view fix to every child added to a view group
class ClassHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    private final Class type;

    ClassHierarchyListener(final Class type) {
        this.type = type;
    }

    public void onChildViewAdded(View parent, View child) {
        BaseActionBarActivity.fixTextViewDrawable(child, this.type);
    }

    public void onChildViewRemoved(View parent, View child) {
    }
}
