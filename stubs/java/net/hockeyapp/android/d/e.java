package net.hockeyapp.android.d;

import android.content.Context;

/**
 * Plain stand-in for the crash report store (an outside service that can't run here): keeps
 * the pending reports, a JSON array text, in the preferences "crash_reports" under "pending".
 */
public class e {

	public static void a(Context context, String reports) {
		context.getSharedPreferences("crash_reports", 0).edit()
				.putString("pending", reports).commit();
	}

	public static String a(Context context) {
		return context.getSharedPreferences("crash_reports", 0).getString(
				"pending", "[]");
	}
}
