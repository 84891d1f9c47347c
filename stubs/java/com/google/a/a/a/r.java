package com.google.a.a.a;

/**
 * Plain stand-in for the analytics dispatcher (an outside service that can't run here):
 * hits stay in memory (see ay), so the period is only kept.
 */
public class r {

	private static final r instance = new r();

	int dispatchPeriod;

	public static r a() {
		return instance;
	}

	/** Sets the dispatch period in seconds. */
	public void a(int seconds) {
		this.dispatchPeriod = seconds;
	}
}
