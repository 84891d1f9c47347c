package net.hockeyapp.android;

import android.app.Activity;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

/**
 * Plain stand-in for the update manager (an outside service that can't run here):
 * tells how the update information may be shown.
 */
public class UpdateManager {

	/** Whether fragments can show them; the platform always has them. */
	public static boolean fragmentsSupported() {
		return true;
	}

	/** Whether the activity runs on a large screen. */
	public static boolean runsOnTablet(WeakReference<Activity> activity) {
		Activity a = activity.get();
		return a != null
				&& (a.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
