package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;

/**
 * Plain stand-in for the Google account credential (sign-in, an outside service that can't run
 * here): the account is one of the device's AccountManager accounts, picked with the platform's
 * account chooser, whose result carries the name under "authAccount".
 */
public class GoogleAccountCredential {

	public final Context context;
	public final String scope;
	public String accountName;

	private GoogleAccountCredential(Context context, String scope) {
		this.context = context;
		this.scope = scope;
	}

	/** A credential for one OAuth 2 scope. */
	public static GoogleAccountCredential usingOAuth2(Context context, String scope) {
		return new GoogleAccountCredential(context, scope);
	}

	/** Selects the account by name. */
	public GoogleAccountCredential setSelectedAccountName(String accountName) {
		this.accountName = accountName;
		return this;
	}

	/** The account chooser, limited to Google accounts. */
	public Intent newChooseAccountIntent() {
		return AccountManager.newChooseAccountIntent(null, null,
				new String[] { GoogleAccountManager.TYPE }, null, null,
				null, null);
	}
}
