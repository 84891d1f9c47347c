/*
 * Click handler for a unit page that opens the unit at the position fixed when the listener was
 * created, through the adapter's openUnit.
 */
package com.galvalin.activity.phone.adapters;

import android.view.View;

class UnitClickListener implements android.view.View.OnClickListener {

    final CourseUnitPagerAdapter adapter;
    int position;

    public UnitClickListener(CourseUnitPagerAdapter courseunitpageradapter, int i) {
        adapter = courseunitpageradapter;
        position = i;
    }

    public void onClick(View view) {
        adapter.openUnit(position);
    }
}
