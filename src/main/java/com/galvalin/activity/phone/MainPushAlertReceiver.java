/*
 * Handles push messages for MainActivity. It parses the JSON in the "pw_data_json_string" extra
 * and logs it. It then shows a dialog with the app name and the payload's "title": Cancel
 * dismisses it, and Sync passes the raw payload to the activity.
 */
package com.galvalin.activity.phone;

import android.content.Intent;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.galvalin.activity.R;

import org.json.JSONObject;

class MainPushAlertReceiver extends BasePushMessageReceiver {

    final MainActivity activity;

    MainPushAlertReceiver(MainActivity mainactivity) {
        activity = mainactivity;
    }

    protected void onMessageReceive(Intent intent) {
        try {
            JSONObject jsonobject = new JSONObject(intent.getExtras().getString("pw_data_json_string").toString());
            System.out.println((new StringBuilder("push Response data: ")).append(jsonobject).toString());
            (new android.app.AlertDialog.Builder(activity)).setTitle(R.string.app_name).setMessage(jsonobject.getString("title")).setNegativeButton("CANCEL", new PushDismissListener(this)).setPositiveButton("Sync", new PushSyncListener(this, intent)).show();
        } catch(Exception exception) {
            // Missing extras, malformed JSON or a missing "title" key end up here: the trace is
            // printed and no dialog is shown.
            exception.printStackTrace();
        }
    }
}
