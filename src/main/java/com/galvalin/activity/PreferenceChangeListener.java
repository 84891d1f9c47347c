/*
 * Keeps the analytics opt-out in step with the "trackingPreference" setting: each change to that
 * key sets the app-wide opt-out to the new value.
 */
package com.galvalin.activity;

import android.content.SharedPreferences;

import com.google.analytics.tracking.android.GoogleAnalytics;

/**
 * Applies the analytics opt-out when its preference changes.
 */
class PreferenceChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	final MainControllerApplication application;

	PreferenceChangeListener(MainControllerApplication application) {
		this.application = application;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		// Other keys are ignored. A missing value reads as false, which leaves tracking on.
		if ("trackingPreference".equals(key)) {
			GoogleAnalytics.getInstance(application).setAppOptOut(pref.getBoolean(key, false));
		}
	}
}
