/*
 * Turns an incoming push message into a dialog on SplashActivity. The JSON in the intent's
 * pw_data_json_string extra is parsed, and its title field becomes the message. Cancel only closes
 * the dialog, while Sync hands the same intent to PushSyncClickListener.
 */
package com.galvalin.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.arellomobile.android.push.BasePushMessageReceiver;

import org.json.JSONObject;

/**
* push notification handler 
*/
class PushAlertHandler extends BasePushMessageReceiver {

    final SplashActivity activity;

    PushAlertHandler(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onMessageReceive(final Intent intent) {
        try {

            JSONObject data = new JSONObject(intent.getExtras()
                    .getString("pw_data_json_string").toString());
            System.out.println("push Response data: " + data);
            new AlertDialog.Builder(this.activity)
                    .setTitle(R.string.app_name)
                    .setMessage(data.getString("title"))
                    .setNegativeButton("CANCEL",
                            new PushCancelClickListener(this))
                    .setPositiveButton("Sync",
                            new PushSyncClickListener(this, intent)).show();
        } catch (Exception e) {
            // A missing extra, unparsable JSON or an absent title key all end up here, so no
            // dialog is shown for such a message.
            e.printStackTrace();
        }
    }
}
