package com.google.a.a.a;

import android.content.Context;

/**
 * Plain stand-in for the Google Analytics entry point (an outside service that can't run here):
 * one instance per process, hands out trackers that keep their hits in memory (see ay).
 */
public class ak {

	private static ak instance;

	/** When true, trackers drop the hits they are sent. */
	boolean optOut;

	final Logger logger = new Logger();

	public static synchronized ak a(Context context) {
		if (instance == null) {
			instance = new ak();
		}
		return instance;
	}

	/** The tracker for a tracking id. */
	public ay a(String trackingId) {
		return new ay(this, trackingId);
	}

	/** Sets the app opt-out. */
	public void a(boolean optOut) {
		this.optOut = optOut;
	}

	public Logger d() {
		return logger;
	}

	/** Prints the hits that trackers keep, once a level is set. */
	public static class Logger {
		ap level;

		public void a(ap level) {
			this.level = level;
		}
	}
}
