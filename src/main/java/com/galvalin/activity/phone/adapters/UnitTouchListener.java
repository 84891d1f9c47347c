/*
 * Turns a short tap in a unit's scroll view into opening that unit. A touch-down stores its point
 * on the adapter. A touch-up within 10 px of it on both axes opens the unit.
 */
package com.galvalin.activity.phone.adapters;

import android.view.MotionEvent;
import android.view.View;

class UnitTouchListener implements android.view.View.OnTouchListener {

    final CourseUnitPagerAdapter adapter;
    private final int position;

    UnitTouchListener(CourseUnitPagerAdapter courseunitpageradapter, int i) {
        adapter = courseunitpageradapter;
        position = i;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.downX = motionevent.getX();
            adapter.downY = motionevent.getY();
        } else
        if(motionevent.getAction() == MotionEvent.ACTION_UP && Math.abs(adapter.downX - motionevent.getX()) < 10F && Math.abs(adapter.downY - motionevent.getY()) < 10F)
            adapter.openUnit(position);
        // Returns false so the scroll view still receives every event and can scroll.
        return false;
    }
}
