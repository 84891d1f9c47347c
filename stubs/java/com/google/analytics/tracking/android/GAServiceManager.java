package com.google.analytics.tracking.android;

/**
 * Plain stand-in for the analytics dispatcher (an outside service that can't run here):
 * hits stay in memory (see Tracker), so the period is only kept.
 */
public class GAServiceManager {

	private static final GAServiceManager instance = new GAServiceManager();

	int dispatchPeriod;

	public static GAServiceManager getInstance() {
		return instance;
	}

	/** Sets the dispatch period in seconds. */
	public void setLocalDispatchPeriod(int seconds) {
		this.dispatchPeriod = seconds;
	}
}
