/*
 * Shows the settings screen. onCreate binds the views and reads the "auto_sync_course" and
 * "auto_remove_course" preferences as strings, then calls refreshViews. refreshViews shows the
 * signed-in account from AppUtils.collectionInfo, sets each switch from its preference string, and
 * attaches the login/logout and sync-now listeners. onActivityResult accepts only results carrying
 * requestCode 10, stores the returned credentials, and switches to the logout look when an account
 * name came back.
 */
package com.galvalin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.PrefsHelper;

public class SettingsActivity extends Activity {

	TextView loginLogoutButton, userEmailText;

	Switch syncSwitch, removeSwitch;

	String autoSyncSetting, autoRemoveSetting;
    /**
     * onActivityResult ignores any result whose request code differs from this value.
     */
    int requestCode = 10;
    private void refreshViews() {
		// A null account name means signed out: the email text is cleared and the login background
		// is shown.
		if (AppUtils.collectionInfo.getAccountName() == null) {
			userEmailText.setText("");
			loginLogoutButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_btn));
		} else {
			userEmailText.setText(AppUtils.collectionInfo.getAccountName());
			loginLogoutButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.logout_btn));

		}
		// A switch is checked only by the exact string "true"; "TRUE" or "1" leave it unchecked.
		if (autoSyncSetting.equals("true")) {
			syncSwitch.setChecked(true);
		} else {
			syncSwitch.setChecked(false);
		}
		if (autoRemoveSetting.equals("true")) {
			removeSwitch.setChecked(true);
		} else {
			removeSwitch.setChecked(false);
		}
		// The listeners are attached anew on each call, replacing any set before.
		loginLogoutButton.setOnClickListener(new SettingsLoginClickListener(
				this));
		TextView syncNow = (TextView) findViewById(R.id.btn_sync);

		syncNow.setOnClickListener(new SettingsSyncCheckListener(this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The shared state takes both extras even when they are null. The views change only when
		// an account name came back; otherwise the previous email text and button stay.
		if(requestCode == this.requestCode&&intent!=null){
		AppUtils.collectionInfo.setAccountName(intent
				.getStringExtra("accountName"));
		AppUtils.collectionInfo.setStatusCode(intent
				.getStringExtra("statusCode"));

		if (intent.getStringExtra("accountName") != null) {
			userEmailText.setText(intent.getStringExtra("accountName"));
			loginLogoutButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.logout_btn));
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_fragment);
		loginLogoutButton = (TextView) findViewById(R.id.login_logout_btn);
		userEmailText = (TextView) findViewById(R.id.user_email_txt);
		syncSwitch = (Switch) findViewById(R.id.switch_sync);
		removeSwitch = (Switch) findViewById(R.id.switch_remove);
		autoSyncSetting = PrefsHelper.getPreference(getApplicationContext(),
				"auto_sync_course");
		autoRemoveSetting = PrefsHelper.getPreference(getApplicationContext(),
				"auto_remove_course");
		System.out.println("account name: "+autoSyncSetting+" :: "+ autoRemoveSetting);
		// Runs last because it reads every view and both preference strings assigned above.
		refreshViews();
	}
}
