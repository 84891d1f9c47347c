/*
 * Click handler that advances one course card's sync flipper. syncSelectedCourses later checks
 * isNextShown on that flipper to decide which courses to download again.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;

import com.ralnoro.custom.layout.CustomViewFlipper;

class SyncFlipperNextClickListener implements View.OnClickListener {
    final ManageCourseFragment fragment;
    private final CustomViewFlipper flipper;

    SyncFlipperNextClickListener(ManageCourseFragment fragment, CustomViewFlipper flipper) {
        this.fragment = fragment;
        this.flipper = flipper;
    }

    @Override
    public void onClick(View view) {
        flipper.showNext();
    }
}
