/*
 * Click handler that moves one course card's remove flipper back to its previous view, undoing the
 * mark set by FlipperNextClickListener.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;

import com.ralnoro.custom.layout.CustomViewFlipper;

class FlipperPreviousClickListener implements View.OnClickListener {
    final ManageCourseFragment fragment;
    private final CustomViewFlipper flipper;

    FlipperPreviousClickListener(ManageCourseFragment fragment, CustomViewFlipper flipper) {
        this.fragment = fragment;
        this.flipper = flipper;
    }

    @Override
    public void onClick(View view) {
        flipper.showPrevious();
    }
}
