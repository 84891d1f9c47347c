/*
 * Subclass of the push library's registration receiver, bound to one MainActivity, so that the
 * activity itself processes the registration broadcast.
 */
package com.galvalin.activity.phone;

import android.content.Context;
import android.content.Intent;

import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;

class MainPushReceiver extends RegisterBroadcastReceiver {

    final MainActivity activity;

    MainPushReceiver(MainActivity mainactivity) {
        activity = mainactivity;
    }

    /**
     * Hands every received intent to MainActivity.handleIntent; the context is unused.
     */
    public void onRegisterActionReceive(Context context, Intent intent) {
        activity.handleIntent(intent);
    }
}
