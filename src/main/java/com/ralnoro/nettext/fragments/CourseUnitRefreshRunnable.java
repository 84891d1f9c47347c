/*
 * Wraps a call to populateUnits on a CourseUnitSubScreenFragment, so the unit rebuild can be
 * passed to anything that runs a Runnable.
 */
package com.ralnoro.nettext.fragments;

class CourseUnitRefreshRunnable implements Runnable {

    final CourseUnitSubScreenFragment fragment;

    CourseUnitRefreshRunnable(CourseUnitSubScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.populateUnits();
    }
}
