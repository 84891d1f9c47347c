/*
 * Saves the two settings switches as the string preferences "true" or "false". Each click rewrites
 * both keys from the current state of both switches, whichever view was clicked, so one instance
 * can serve both switches.
 */
package com.galvalin.activity;

import android.view.View;

import com.ralnoro.nettext.data.PrefsHelper;

/**
* onClick Listener for the auto sync and auto remove flags
*/
class SettingsSyncCheckListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsSyncCheckListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, sync on and remove off stores "true" under auto_sync_course and "false"
        // under auto_remove_course.
        if (this.activity.syncSwitch.isChecked()) {
            PrefsHelper.setPreference(
                    this.activity.getApplicationContext(),
                    "auto_sync_course", "true");
        } else {
            PrefsHelper.setPreference(
                    this.activity.getApplicationContext(),
                    "auto_sync_course", "false");
        }
        if (this.activity.removeSwitch.isChecked()) {
            PrefsHelper.setPreference(
                    this.activity.getApplicationContext(),
                    "auto_remove_course", "true");
        } else {
            PrefsHelper.setPreference(
                    this.activity.getApplicationContext(),
                    "auto_remove_course", "false");
        }
    }
}
