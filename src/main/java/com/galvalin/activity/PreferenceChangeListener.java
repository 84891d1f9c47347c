package com.galvalin.activity;

import android.content.SharedPreferences;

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
		if ("trackingPreference".equals(key)) {
			com.google.a.a.a.ak.a(application).a(pref.getBoolean(key, false));
		}
	}
}
