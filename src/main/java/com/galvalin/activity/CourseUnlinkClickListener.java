/*
 * Logs the user out from the course detail screen when a connection is available. The logout goes
 * through AppUtils.logoutUser, and the login button takes the place of the logout button. The
 * account name and status code are cleared both on the activity and in the shared
 * AppUtils.collectionInfo. Offline, only a toast is shown and nothing changes.
 */
package com.galvalin.activity;

import android.view.View;
import android.widget.Toast;

import com.ralnoro.nettext.data.AppUtils;

//onclick event for logout
class CourseUnlinkClickListener implements View.OnClickListener {

    final CourseDetailActivity activity;

    CourseUnlinkClickListener(final CourseDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (AppUtils.checkNetworkConnection(this.activity.getApplicationContext())) {
            // This runs before the fields are nulled, because it needs the current status code.
            AppUtils.logoutUser(this.activity.statusCode);
            this.activity.loginButton.setVisibility(View.VISIBLE);
            this.activity.logoutButton.setVisibility(View.GONE);
            this.activity.accountName = null;
            this.activity.statusCode = null;
            AppUtils.collectionInfo.setAccountName(this.activity.accountName);
            AppUtils.collectionInfo.setStatusCode(this.activity.statusCode);
        } else {
            Toast.makeText(this.activity.getApplicationContext(),
                    "Please check your internet connection",
                    Toast.LENGTH_LONG).show();
        }

    }
}
