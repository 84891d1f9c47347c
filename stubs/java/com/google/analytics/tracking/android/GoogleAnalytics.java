package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Plain stand-in for the Google Analytics entry point (an outside service that can't run here):
 * one instance per process, hands out trackers that keep their hits in memory (see Tracker).
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	/** When true, trackers drop the hits they are sent. */
	boolean optOut;

	final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** The tracker for a tracking id. */
	public Tracker getTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	public void setAppOptOut(boolean optOut) {
		this.optOut = optOut;
	}

	public Logger getLogger() {
		return logger;
	}
}
