/*
 * Receives push registration broadcasts and forwards each intent unchanged to
 * SplashActivity.showMessage.
 */
package com.galvalin.activity;

import android.content.Context;
import android.content.Intent;

import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;

//Push message handler
class PushMessageReceiver extends RegisterBroadcastReceiver {

    final SplashActivity activity;

    PushMessageReceiver(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterActionReceive(final Context context, final Intent intent) {
        this.activity.showMessage(intent);
    }
}
