/*
 * Once a token and an account name arrive, passes them to GoogleAuthenticateActivity.syncCourse
 * together with the fixed user-authentication endpoint.
 */
package com.galvalin.activity;

//Handles authentication
class GoogleAuthCallback implements AuthCallback {

    final GoogleAuthenticateActivity activity;

    GoogleAuthCallback(final GoogleAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenReceived(String authToken, String accountName) {
        this.activity.syncCourse(
                authToken,
                accountName,
                "https://admin.example/TextService.svc/userAuthenticate");
    }
}
