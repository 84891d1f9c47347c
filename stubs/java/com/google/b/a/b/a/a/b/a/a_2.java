package com.google.b.a.b.a.a.b.a;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the Google account credential (sign-in, an outside service that can't run
 * here): the account is one of the device's AccountManager accounts, picked with the platform's
 * account chooser, whose result carries the name under "authAccount".
 */
public class a_2 {

	public final Context context;
	public final String scope;
	public String accountName;

	private a_2(Context context, String scope) {
		this.context = context;
		this.scope = scope;
	}

	/** A credential for one OAuth 2 scope. */
	public static a_2 a(Context context, String scope) {
		return new a_2(context, scope);
	}

	/** Selects the account by name. */
	public a_2 a(String accountName) {
		this.accountName = accountName;
		return this;
	}

	/** The account chooser, limited to Google accounts. */
	public Intent a() {
		return AccountManager.newChooseAccountIntent(null, null,
				new String[] { com.google.b.a.b.a.a.a.a_2.TYPE }, null, null,
				null, null);
	}
}
