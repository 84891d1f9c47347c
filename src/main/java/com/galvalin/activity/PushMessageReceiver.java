package com.galvalin.activity;

import android.content.Context;
import android.content.Intent;

//Push message handler
class PushMessageReceiver extends com.arellomobile.android.push.d.e {

    final SplashActivity activity;

    PushMessageReceiver(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Context context, final Intent intent) {
        this.activity.showMessage(intent);
    }
}
