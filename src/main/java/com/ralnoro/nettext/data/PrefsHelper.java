package com.ralnoro.nettext.data;

import android.content.Context;

/**
 * Text settings ("true"/"false" switches) kept in the app's preferences file.
 */
public class PrefsHelper {

	/** The stored value, "false" when none is stored. */
	public static String getPreference(Context context, String key) {
		return context.getSharedPreferences("NETTEXTPrefs", Context.MODE_PRIVATE).getString(key, "false");
	}

	public static void setPreference(Context context, String key, String value) {
		context.getSharedPreferences("NETTEXTPrefs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
