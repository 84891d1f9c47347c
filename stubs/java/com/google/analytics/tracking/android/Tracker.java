package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the analytics tracker (an outside service that can't run here):
 * each hit sent is kept, with the fields set before it (screen name "&cd"), in {@link #hits}.
 */
public class Tracker {

	/** Every hit sent by any tracker of this process, oldest first. */
	public static final List<Map<String, String>> hits = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());

	private final GoogleAnalytics analytics;
	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		fields.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		if (analytics.optOut) {
			return;
		}
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		hits.add(hit);
		if (analytics.logger.level != null) {
			System.out.println("analytics hit: " + hit);
		}
	}
}
