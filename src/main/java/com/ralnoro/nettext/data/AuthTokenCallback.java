/*
 * Receives the finished result of an AccountManager auth-token request and passes the token, with
 * the account name, to the waiting AuthCallback. The account is kept only to supply its name. Any
 * exception from reading the result, cancellation included, ends the callback without calling
 * onTokenReceived, so the receiver hears nothing in that case.
 */
package com.ralnoro.nettext.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.galvalin.activity.AuthCallback;

/**
 * Passes the auth token returned by the {@link AccountManager} to the callback.
 */
class AuthTokenCallback implements AccountManagerCallback<Bundle> {
    private final AuthCallback activity;
    private final Account account;

    AuthTokenCallback(AuthCallback activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // run is called after the request completes, so getResult returns its outcome here; a
            // failed request throws from this line.
            final Bundle bundle = future.getResult();
            // The token may be null if the bundle lacks KEY_AUTHTOKEN, and it is passed on as is.
            final String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

            activity.onTokenReceived(token, account.name);
        } catch (OperationCanceledException e) {
            // cancelled requests are ignored
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
