package com.galvalin.activity.phone.customview;

import android.view.View;

/**
 * Static setters for a view's pivot and scale, as KKViewPager uses them.
 */
class ViewHelper {

	static void setPivotX(View view, float value) {
		view.setPivotX(value);
	}

	static void setPivotY(View view, float value) {
		view.setPivotY(value);
	}

	static void setScaleX(View view, float value) {
		view.setScaleX(value);
	}

	static void setScaleY(View view, float value) {
		view.setScaleY(value);
	}
}
