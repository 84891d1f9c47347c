/*
 * Binds one Unit to a row view, so a tap passes that unit and the tapped view to the fragment's
 * selectUnit method.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;

import com.ralnoro.nettext.bean.Unit;

class UnitClickListener implements View.OnClickListener {
    final CourseUnitSubScreenFragment fragment;
    private final Unit unit;

    UnitClickListener(CourseUnitSubScreenFragment fragment, Unit unit) {
        this.fragment = fragment;
        this.unit = unit;
    }

    @Override
    public void onClick(View view) {
        fragment.selectUnit(unit, view);
    }
}
