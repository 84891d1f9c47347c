/*
 * Saves and reads boolean flags in one private shared-preferences file. saveBoolean writes with
 * commit, so the value is on disk when the method returns.
 */
package com.galvalin.activity.phone.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("NETTEXTPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("NETTEXTPrefs",
                Context.MODE_PRIVATE);
        // A key that was never saved reads as true.
        return sp.getBoolean(key,true);
    }
}
