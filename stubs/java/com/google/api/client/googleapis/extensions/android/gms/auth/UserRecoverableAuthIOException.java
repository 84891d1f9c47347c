package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

import java.io.IOException;

/**
 * Plain stand-in for the Google sign-in error that the user can mend (an outside service that
 * can't run here): it carries the Intent that lets the user do so.
 */
public class UserRecoverableAuthIOException extends IOException {

	private final Intent intent;

	public UserRecoverableAuthIOException(Intent intent) {
		super("account needs the user");
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
