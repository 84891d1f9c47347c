/*
 * Hosts the course search screen. onCreate adds a SearchCourseFragment, hides the soft keyboard,
 * and takes the credentials only from the launching intent. As a NoteCallback, write forwards each
 * received note and index to whatever fragment sits in the container. onCreateOptionsMenu shows
 * navigation buttons, and it looks up the login and logout buttons only when the manufacturer
 * check passes. onActivityResult stores returned credentials in the shared state. The back key
 * opens NetTextsActivity with the credentials.
 */
package com.galvalin.activity;

import android.app.ActionBar;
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
import android.view.WindowManager;
import android.widget.ImageButton;

import com.galvalin.activity.phone.callbacks.NoteCallback;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.SearchCourseFragment;

public class SearchCourseActivity extends Activity implements NoteCallback {
	int loginRequestCode;
	String accountName, statusCode;

	/**
	 * No reference is kept; write finds the fragment again by its container id.
	 */
	private void addSearchFragment() {
		SearchCourseFragment fragment = new SearchCourseFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragment_container, fragment);
		ft.commit();
	}

	/**
	 * The container's fragment is cast to SearchCourseFragment, so a fragment of any other type
	 * there throws ClassCastException. When no fragment is attached yet, the note is dropped
	 * without error.
	 */
	@Override
	public void write(StringBuilder noteStringBuilder, int index) {
		SearchCourseFragment courseFragment = (SearchCourseFragment) getFragmentManager()
				.findFragmentById(R.id.fragment_container);
		if (courseFragment != null)
			courseFragment.onGradesReceived(index, noteStringBuilder);
	}

	/**
	 * Required by NoteCallback; this activity keeps no state to clear.
	 */
	@Override
	public void reset() {
		// nothing to reset here
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// requestCode and resultCode are ignored, so any returned intent is handled.
		if (intent != null) {
			accountName = intent.getStringExtra("accountName");
			statusCode = intent.getStringExtra("statusCode");
			// Only a non-null status code swaps login for logout. The shared state is overwritten
			// even with null values.
			if (statusCode != null) {
				loginButton.setVisibility(View.GONE);
				logoutButton.setVisibility(View.VISIBLE);
			}
			AppUtils.collectionInfo.setAccountName(accountName);
			AppUtils.collectionInfo.setStatusCode(statusCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Keeps the keyboard hidden when the screen opens, even though the screen hosts a search
		// form.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ActionBar actionbar = getActionBar();
		// Sets a process-wide system property, which turns off HTTP keep-alive for every later
		// HttpURLConnection in the app, not just this screen's.
		System.setProperty("http.keepAlive", "false");
		actionbar.show();
		ColorDrawable colorDrawable = new ColorDrawable(
				android.graphics.Color.LTGRAY);
		actionbar.setBackgroundDrawable(colorDrawable);
		// Unlike SearchResultActivity, this screen reads the credentials from the intent rather
		// than from AppUtils.collectionInfo.
		statusCode = getIntent().getStringExtra("statusCode");
		accountName = getIntent().getStringExtra("accountName");
		addSearchFragment();
		// "&cd" is the analytics screen name key
		MainControllerApplication.getTracker().set("&cd",
				AppUtils.searchCoursesScreen);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses the same action view as the other screens. This screen shows search_collection in
		// place of search_course and has no filter button.
		getMenuInflater().inflate(R.menu.my_course_menu, menu);
		menu.getItem(0).getActionView().findViewById(R.id.top_line1)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line2)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line3)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line7)
				.setVisibility(View.VISIBLE);
		ImageButton searchButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.search_collection);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new SearchCourseToNetTextsListener(this));
		ImageButton myCourseButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_course);
		myCourseButton.setVisibility(View.VISIBLE);
		myCourseButton.setOnClickListener(new SearchCourseToMyCourseListener(this));
		ImageButton downloadButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_downloads);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(new SearchCourseToMyDownloadListener(this));
		ImageButton feedbackButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.feedback);
		feedbackButton.setVisibility(View.VISIBLE);
		feedbackButton.setOnClickListener(new SearchCourseWebViewListener(this));
		String manufacturer = android.os.Build.MANUFACTURER;
		// Both button fields are assigned only inside this branch, so on a device whose
		// manufacturer matches they stay null.
		if (!manufacturer.equals("Amazon")) {
			logoutButton = (ImageButton) menu.getItem(0).getActionView()
					.findViewById(R.id.logout);
			loginButton = (ImageButton) menu.getItem(0).getActionView()
					.findViewById(R.id.login);

			// Here only the account name decides, and an empty name counts as logged out. For
			// example, an account of "" with status "x" shows login, whereas NetTextsActivity
			// would show logout.
			if (accountName == null || accountName.length() == 0) {
				loginButton.setVisibility(View.VISIBLE);
			} else {
				logoutButton.setVisibility(View.VISIBLE);
			}
			loginButton.setOnClickListener(new SearchCourseAuthListener(this));
			logoutButton
					.setOnClickListener(new SearchCourseRefreshListener(this));
		}
		return true;
	}

	/**
	 * Assigned in onCreateOptionsMenu.
	 */
	ImageButton logoutButton, loginButton;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back opens NetTextsActivity, whose onCreate reads these same two extras, then finishes
		// this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					NetTextsActivity.class);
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
		// No item ids are handled; every selection goes to the superclass.
		switch (item.getItemId()) {
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		// The screen name set in onCreate is already on the tracker, so this hit is attributed to
		// the search screen.
		super.onStart();
		MainControllerApplication.getTracker().send(
				MapBuilder.createAppView().build());
	}

}
