package com.galvalin.activity.phone;

import android.content.Context;
import android.content.Intent;

class MainPushReceiver extends com.arellomobile.android.push.d.e {

    final MainActivity activity;

    MainPushReceiver(MainActivity mainactivity) {
        activity = mainactivity;
    }

    /**
     * Hands every received intent to MainActivity.handleIntent; the context is unused.
     */
    public void a(Context context, Intent intent) {
        activity.handleIntent(intent);
    }
}
