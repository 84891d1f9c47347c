package net.hockeyapp.android;

import android.app.Activity;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

/**
 * Plain stand-in for the crash report manager (an outside service that can't run here):
 * tells how the pending reports may be shown.
 */
public class r {

	/** Whether fragments can show them; the platform always has them. */
	public static boolean a() {
		return true;
	}

	/** Whether the activity runs on a large screen. */
	public static boolean a(WeakReference<Activity> activity) {
		Activity a = activity.get();
		return a != null
				&& (a.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
