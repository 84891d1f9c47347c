/*
 * Writes info and error messages to the Android log under one tag, gated by a single static switch
 * that starts on.
 */
package com.galvalin.activity.phone.prefs;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;

    public static void info(String message) {
        if (enabled) {
            Log.i("AppLog", message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e("AppLog", message);
        }
    }



}
