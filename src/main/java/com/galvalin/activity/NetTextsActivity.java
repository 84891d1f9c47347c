/*
 * Shows the collection screen and its action-bar navigation. onCreate reads the account name and
 * status code from the launching intent and, when an account name is present, copies both into the
 * shared AppUtils.collectionInfo. It then adds a CollectionFragment and tags the tracker with this
 * screen's name. onCreateOptionsMenu fills the custom action view of menu item 0, showing
 * navigation buttons that are each wired to a listener holding this activity. The login and logout
 * buttons it assigns are what onActivityResult later toggles. The back key opens MyCourseActivity
 * with the credentials instead of popping the stack.
 */
package com.galvalin.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;


import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.CollectionFragment;

public class NetTextsActivity extends Activity {

	/**
	 * Reassigned each time addContentFragment runs.
	 */
	CollectionFragment contentFragment;

	/**
	 * Builds a new CollectionFragment and adds it to fragment_container in one committed
	 * transaction; onCreate calls this once per creation of the activity.
	 */
	private void addContentFragment() {
		contentFragment = new CollectionFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragment_container, contentFragment);
		ft.commit();
	}

	/**
	 * Set from the launching intent in onCreate and overwritten by onActivityResult;
	 * onCreateOptionsMenu and onKeyDown read them.
	 */
	String accountName;
	String statusCode;
	int loginRequestCode;
	/**
	 * Looked up in onCreateOptionsMenu and null until it has run.
	 */
	ImageButton logoutButton, loginButton;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// requestCode and resultCode are not checked, so any returned intent overwrites both
		// fields and the shared state with its extras, even when they are null, and switches the
		// buttons to logout.
		if (intent != null) {
			accountName = intent.getStringExtra("accountName");
			statusCode = intent.getStringExtra("statusCode");
			AppUtils.collectionInfo.setAccountName(accountName);
			AppUtils.collectionInfo.setStatusCode(statusCode);
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		statusCode = getIntent().getStringExtra("statusCode");
		accountName = getIntent().getStringExtra("accountName");
		ColorDrawable colorDrawable = new ColorDrawable(
				android.graphics.Color.LTGRAY);
		getActionBar().setBackgroundDrawable(colorDrawable);

		// The shared state is written only when an account name came in; the status code is copied
		// alongside it even when it is null.
		if (accountName != null) {
			AppUtils.collectionInfo.setStatusCode(statusCode);
			AppUtils.collectionInfo.setAccountName(accountName);
		}
		addContentFragment();
		// "&cd" is the analytics screen name key
		MainControllerApplication.getTracker().set("&cd",
				AppUtils.collectionsScreen);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Every lookup below goes through the action view of menu item 0, so the inflated menu
		// must put a view holding all of these ids on its first item.
		getMenuInflater().inflate(R.menu.my_course_menu, menu);
		menu.getItem(0).getActionView().findViewById(R.id.top_line1)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line2)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line5)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line8)
				.setVisibility(View.VISIBLE);
		logoutButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.logout);
		loginButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.login);
		String manufacturer = android.os.Build.MANUFACTURER;
		// On a device whose manufacturer string matches, top_line7 stays as inflated, and neither
		// the login nor the logout button is made visible or given a listener.
		if (!manufacturer.equals("Amazon")) {
			menu.getItem(0).getActionView().findViewById(R.id.top_line7)
					.setVisibility(View.VISIBLE);
			// Logout is shown only when both values are present. For example, an account name with
			// a null status code still shows login.
			if (accountName == null || statusCode == null) {
				loginButton.setVisibility(View.VISIBLE);
			} else {
				logoutButton.setVisibility(View.VISIBLE);
			}

			loginButton.setOnClickListener(new NetTextsAuthListener(this));
			logoutButton.setOnClickListener(new NetTextsRefreshListener(this));
		}
        // These five buttons are shown on every device, whatever the manufacturer.
        ImageButton button = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.search_course);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new NetTextsToSearchCourseListener(this));
		button = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_course);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new NetTextsToMyCourseListener(this));
		button = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_downloads);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new NetTextsToMyDownloadListener(this));
        button = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.feedback);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new NetTextsWebViewListener(this));
		button = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.filter);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new NetTextsClickListener(this));
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back starts MyCourseActivity with the current credentials as extras, then finishes this
		// activity so it is not kept on the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					MyCourseActivity.class);
			intent.putExtra("accountName", accountName);
			intent.putExtra("statusCode", statusCode);
			startActivity(intent);
			finish();
			handled = true;

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No item ids are handled here, so every selection goes to the superclass.
		switch (item.getItemId()) {
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		// onCreate has already set the screen name on the tracker, so the app-view hit sent on
		// each start carries this screen's name.
		super.onStart();
		MainControllerApplication.getTracker().send(
				MapBuilder.createAppView().build());
	}
}
