// Stand-in for the support library's LocalBroadcastManager under its short name c: a(Context) =
// getInstance, a(Intent) = sendBroadcast, on the one registry of
// android.support.v4.content.LocalBroadcastManager.
package android.support.v4.a;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class c {
	private final LocalBroadcastManager manager;

	private c(LocalBroadcastManager manager) {
		this.manager = manager;
	}

	public static c a(Context context) {
		return new c(LocalBroadcastManager.getInstance(context));
	}

	public boolean a(Intent intent) {
		return manager.sendBroadcast(intent);
	}
}
