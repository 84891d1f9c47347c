/*
 * Returns false for every touch event, so it never consumes a touch and the view's normal touch
 * handling still runs.
 */
package com.ralnoro.nettext.fragments;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
	final UnitListFragment fragment;

	NoOpTouchListener(UnitListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
