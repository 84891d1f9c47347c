package com.arellomobile.android.push.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the push registration receiver (an outside service that can't run here):
 * hands each registration broadcast to a(Context, Intent).
 */
public abstract class e extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		a(context, intent);
	}

	public abstract void a(Context context, Intent intent);
}
