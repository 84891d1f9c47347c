package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the analytics hit builder (an outside service that can't run here).
 */
public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	/** An app view (screen) hit. */
	public static MapBuilder createAppView() {
		MapBuilder builder = new MapBuilder();
		builder.map.put("&t", "appview");
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
