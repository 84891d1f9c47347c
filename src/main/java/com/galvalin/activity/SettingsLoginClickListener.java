/*
 * Toggles the login state from the settings screen, deciding by the account name in
 * AppUtils.collectionInfo rather than by any field on the activity. With no account, it starts
 * GoogleAuthenticateActivity for a result under the activity's requestCode. With an account, it
 * logs out through AppUtils using the shared status code, clears the shared account name and
 * status code, empties the email text and puts the login image back on the button.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralnoro.nettext.data.AppUtils;

//onclick event for login/logout button
class SettingsLoginClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsLoginClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The connection check covers both directions, so logging out while offline is refused as
        // well.
        if (AppUtils.checkNetworkConnection(this.activity
                .getApplicationContext())) {
            if (AppUtils.collectionInfo.getAccountName() == null) {
                Intent myIntent = new Intent(
                        this.activity.getApplicationContext(),
                        GoogleAuthenticateActivity.class);
                this.activity.startActivityForResult(myIntent,
                        this.activity.requestCode);
            } else {
                AppUtils.logoutUser(AppUtils.collectionInfo.getStatusCode());
                AppUtils.collectionInfo.setAccountName(null);
                AppUtils.collectionInfo.setStatusCode(null);
                this.activity.userEmailText.setText("");
                this.activity.loginLogoutButton.setBackgroundDrawable(
                        this.activity.getResources().getDrawable(R.drawable.login_btn));
            }

        } else {
            Toast.makeText(
                    this.activity.getApplicationContext(),
                    "Please check your internet connection",
                    Toast.LENGTH_LONG).show();
        }
    }
}
