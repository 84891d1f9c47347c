package com.galvalin.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Creates the process-wide tracker in onCreate, before any activity of the app is created.
 */
public class MainControllerApplication extends Application {

	private static com.google.a.a.a.ay tracker;
	private static final com.google.a.a.a.ap LOG_LEVEL = com.google.a.a.a.ap.INFO;

	private static MainControllerApplication instance;
	private static com.google.a.a.a.ak analytics;
	// Preferences hold their listeners weakly, so the application keeps this one.
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	/**
	 * Returns null until onCreate has run initAnalytics.
	 */
	public static com.google.a.a.a.ay getTracker() {
		return tracker;
	}

	private void initAnalytics() {
		analytics = com.google.a.a.a.ak.a(this);
		tracker = analytics.a("UA-00000000-0");
		com.google.a.a.a.r.a().a(30);
		analytics.a(false);
		analytics.d().a(LOG_LEVEL);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		preferenceListener = new PreferenceChangeListener(this);
		pref.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initAnalytics();
		// instance is assigned only after analytics setup has finished.
		instance = this;
	}

}
