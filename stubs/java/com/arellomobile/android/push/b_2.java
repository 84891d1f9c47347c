package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the push message receiver (an outside service that can't run here):
 * hands each message broadcast to a(Intent).
 */
public abstract class b_2 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		a(intent);
	}

	protected abstract void a(Intent intent);
}
