package com.google.a.a.a;

import java.util.Map;

import com.google.analytics.tracking.android.MapBuilder;

/**
 * Plain stand-in for the analytics hit builder (an outside service that can't run here).
 */
public class aq {

	/** An app view (screen) hit. */
	public static aq b() {
		return new aq();
	}

	public Map<String, String> a() {
		return MapBuilder.createAppView().build();
	}
}
