package com.google.analytics.tracking.android;

/**
 * Plain stand-in for the analytics logger (an outside service that can't run here): trackers
 * print the hits they keep once a level is set.
 */
public class Logger {

	public enum LogLevel {
		INFO
	}

	LogLevel level;

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}
}
