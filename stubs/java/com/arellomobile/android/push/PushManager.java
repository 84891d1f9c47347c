package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Plain stand-in for the push message manager (an outside service that can't run here): the
 * device registers with an id made once and kept in preferences, announced as the
 * REGISTER_BROAD_CAST_ACTION broadcast under "REGISTER_EVENT", posted to the main looper as a
 * real registration completes after the calling screen has resumed. Messages are the broadcast
 * PACKAGE.action.PUSH_MESSAGE_RECEIVE with "pw_data_json_string", received by BasePushMessageReceiver.
 */
public class PushManager {

	/** The ids name the app to the push service, which this stand-in does not reach. */
	public PushManager(Context context, String appId, String senderId) {
	}

	/** Registers the device and tells the app its id. */
	public void onStartup(final Context context) {
		SharedPreferences pref = context.getSharedPreferences("push", 0);
		String id = pref.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			pref.edit().putString("device_id", id).commit();
		}
		final Intent registered = new Intent(context.getPackageName()
				+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION")
				.setPackage(context.getPackageName())
				.putExtra("REGISTER_EVENT", id);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				context.sendBroadcast(registered);
			}
		});
	}
}
