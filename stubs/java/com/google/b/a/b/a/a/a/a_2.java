package com.google.b.a.b.a.a.a;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Plain stand-in for the Google account manager (sign-in, an outside service that can't run
 * here): looks up the Google accounts of the device's AccountManager.
 */
public class a_2 {

	public static final String TYPE = "com.google";

	private final AccountManager manager;

	public a_2(Context context) {
		this.manager = AccountManager.get(context);
	}

	/** The account with this name, or null. */
	public Account a(String name) {
		for (Account account : manager.getAccountsByType(TYPE)) {
			if (account.name.equals(name)) {
				return account;
			}
		}
		return null;
	}
}
