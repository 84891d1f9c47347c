package com.galvalin.activity;

/**
 * Receives the Google auth token requested through AppUtils.requestAuthToken.
 */
public interface AuthCallback {

	void onTokenReceived(String authToken, String accountName);
}
