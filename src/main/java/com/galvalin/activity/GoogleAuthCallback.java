package com.galvalin.activity;

//Handles authentication
class GoogleAuthCallback implements AuthCallback {

    final GoogleAuthenticateActivity activity;

    GoogleAuthCallback(final GoogleAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticated(String accountName, String authToken) {
        this.activity.syncCourse(
                accountName,
                authToken,
                "http://admin.example/TextService.svc/userAuthenticate");
    }
}
