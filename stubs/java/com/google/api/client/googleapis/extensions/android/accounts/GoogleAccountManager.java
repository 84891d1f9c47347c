package com.google.api.client.googleapis.extensions.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Plain stand-in for the Google account manager (sign-in, an outside service that can't run
 * here): looks up the Google accounts of the device's AccountManager.
 */
public class GoogleAccountManager {

	public static final String TYPE = "com.google";

	private final AccountManager manager;

	public GoogleAccountManager(Context context) {
		this.manager = AccountManager.get(context);
	}

	/** The account with this name, or null. */
	public Account getAccountByName(String name) {
		for (Account account : manager.getAccountsByType(TYPE)) {
			if (account.name.equals(name)) {
				return account;
			}
		}
		return null;
	}
}
