package net.hockeyapp.android.utils;

import android.content.Context;

/**
 * Plain stand-in for the update information store (an outside service that can't run here):
 * keeps the versions, a JSON array text, in the preferences "versions" under "info".
 */
public class VersionCache {

	public static void setVersionInfo(Context context, String info) {
		context.getSharedPreferences("versions", 0).edit()
				.putString("info", info).commit();
	}

	public static String getVersionInfo(Context context) {
		return context.getSharedPreferences("versions", 0).getString(
				"info", "[]");
	}
}
