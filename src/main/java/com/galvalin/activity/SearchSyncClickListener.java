/*
 * Logs the user out from the search results screen when a connection is available. It shows the
 * login button in place of the logout button and clears the account name on the activity and in
 * AppUtils.collectionInfo; offline it only shows a toast.
 */
package com.galvalin.activity;

import android.view.View;
import android.widget.Toast;

import com.ralnoro.nettext.data.AppUtils;

//onclick event for LogOut
class SearchSyncClickListener implements View.OnClickListener {
    
    final SearchResultActivity activity;

    SearchSyncClickListener(final SearchResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (AppUtils.checkNetworkConnection(activity.getApplicationContext())) {
            AppUtils.logoutUser(activity.statusCode);
            activity.loginButton.setVisibility(View.VISIBLE);
            activity.logoutButton.setVisibility(View.GONE);
            // Only the account name is cleared; activity.statusCode and the shared status code
            // keep their values.
            activity.accountName = null;
            AppUtils.collectionInfo.setAccountName(activity.accountName);
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "Please check your internet connection",
                    Toast.LENGTH_LONG).show();
        }
    }
}
