package com.galvalin.activity.tablet;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.GoogleAuthenticateActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the tablet tests do on a screen: read its texts, tap a control, wait for a change. */
final class Screens {

	private Screens() {
	}

	/** The visible texts of the screen, one a line, in screen order. */
	static String texts(Activity screen) {
		StringBuilder out = new StringBuilder();
		collect(screen.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Taps the control with this id (the first one found) and lets the app work. */
	static void tap(Activity screen, int id) throws Exception {
		screen.getWindow().getDecorView().findViewById(id).performClick();
		AppHost.idle();
	}

	static boolean shown(Activity screen, int id) {
		return screen.getWindow().getDecorView().findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Runs the app until the condition holds; fails after a bound. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			AppHost.idle();
		}
	}

	/** Answers the sign-in that a login button of screen started with this device account. */
	static void signIn(Activity screen, String account) throws Exception {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(accounts).addAccount(new Account(account, "com.google"));
		accounts.setAuthToken(new Account(account, "com.google"),
				"oauth2:https://www.googleapis.com/auth/drive", "token-2");
		ShadowActivity.IntentForResult start = shadowOf(screen).getNextStartedActivityForResult();
		Activity auth = Robolectric.buildActivity(GoogleAuthenticateActivity.class, start.intent).setup().get();
		ShadowActivity.IntentForResult chooser = shadowOf(auth).getNextStartedActivityForResult();
		shadowOf(auth).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
		waitFor(auth::isFinishing);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		shadowOf(screen).receiveResult(start.intent, shadowOf(auth).getResultCode(),
				shadowOf(auth).getResultIntent());
	}
}
