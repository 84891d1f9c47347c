// Stands for com.androidquery.AQuery (Android-Query, obfuscated name): hands on to android-query 0.25.9.
package com.a;

import android.content.Context;
import android.view.View;

import com.androidquery.AQuery;

public class a_2 extends AQuery {
	public a_2(Context context) {
		super(context);
	}

	/** id(view) */
	public a_2 a(View view) {
		id(view);
		return this;
	}

	/** image(url, memCache, fileCache) */
	public a_2 a(String url, boolean memCache, boolean fileCache) {
		image(url, memCache, fileCache);
		return this;
	}

	/** image(url, memCache, fileCache, targetWidth, fallbackId) */
	public a_2 a(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId) {
		image(url, memCache, fileCache, targetWidth, fallbackId);
		return this;
	}
}
