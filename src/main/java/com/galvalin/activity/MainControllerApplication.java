/*
 * Sets up analytics once for the whole process. onCreate creates the GoogleAnalytics tracker and
 * stores it in a static field, which activities read through getTracker to set screen names and
 * send hits. It also registers a PreferenceChangeListener on the default shared preferences.
 */
package com.galvalin.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;

public class MainControllerApplication extends Application {

	private static Tracker tracker;
	private static final Logger.LogLevel LOG_LEVEL = Logger.LogLevel.INFO;

	private static MainControllerApplication instance;
	private static GoogleAnalytics analytics;
	// Preferences hold their listeners weakly, so the application keeps this one.
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	/**
	 * It returns null until onCreate has run initAnalytics; activities are created after that, so
	 * they get the tracker.
	 */
	public static Tracker getTracker() {
		return tracker;
	}

	private void initAnalytics() {
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.getTracker("UA-00000000-0");
		// Hits are queued locally and dispatched every 30 seconds.
		GAServiceManager.getInstance().setLocalDispatchPeriod(30);
		// Opt-out is cleared, so queued hits are sent rather than dropped.
		analytics.setAppOptOut(false);
		analytics.getLogger().setLogLevel(LOG_LEVEL);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		preferenceListener = new PreferenceChangeListener(this);
		pref.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initAnalytics();
		instance = this;
	}

}
