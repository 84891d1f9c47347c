package com.galvalin.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * The tablet's way to the sample course "Plants and Light" (NTX1001), from the app's start: the
 * download, then the course's tile in the catalogue.
 */
final class TabletCourse {

	static final String CODE = "NTX1001";
	static final String TITLE = "Plants and Light";

	private TabletCourse() {
	}

	/** The course's unit screen (MyCourseUnitListActivity): downloaded, then its catalogue tile. */
	static Activity units() throws Exception {
		Activity home = AppHost.start();
		AppHost.downloadCourse(home, "1001");
		tap(home.getWindow().getDecorView(), TITLE);
		return AppHost.next(home);
	}

	/** The item screen (UnitListDetailActivity) of the unit whose tile names it. */
	static Activity unit(Activity units, String title) throws Exception {
		tap(units.findViewById(R.id.unit_item), title);
		return AppHost.next(units);
	}

	/** Clicks the nearest clickable holder of the first text that contains {@code text}. */
	static void tap(View root, String text) throws Exception {
		View view = null;
		for (int i = 0; i < 200 && view == null; i++) {
			view = find(root, text);
			if (view == null) {
				AppHost.idle();
			}
		}
		if (view == null) {
			throw new AssertionError("no text " + text);
		}
		while (!view.hasOnClickListeners()) {
			ViewParent parent = view.getParent();
			if (!(parent instanceof View)) {
				throw new AssertionError("nothing to tap at " + text);
			}
			view = (View) parent;
		}
		view.performClick();
		AppHost.idle();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
