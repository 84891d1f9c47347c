/*
 * Hosts the search results screen. onCreate adds a SearchResultFragment and keeps a reference to
 * it, so that performAction can ask the fragment to show or sort its results. performAction then
 * closes any progress dialog and clears the pending action. The credentials come from the shared
 * AppUtils.collectionInfo, not the intent. onCreateOptionsMenu shows navigation, sort and feedback
 * buttons, and outside the manufacturer check it also sets login or logout. The back key opens
 * SearchCourseActivity with the credentials.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.ralnoro.nettext.fragments.SearchResultFragment;

public class SearchResultActivity extends Activity {
	int sortIndex, loginRequestCode;
	SearchResultFragment searchFragment;
	String accountName, statusCode;
	/**
	 * performAction dismisses this dialog and resets it to null when one is set.
	 */
	ProgressDialog progressDialog;
	Context appContext = this;
	/**
	 * -1 means no action is pending; performAction sets it back to -1 after every call.
	 */
	int pendingAction = -1;

	/**
	 * The reference stored here is what performAction calls, so performAction must not run before
	 * onCreate.
	 */
	private void addSearchFragment() {
		searchFragment = new SearchResultFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.search_result_fragment_container, searchFragment);
		ft.commit();
	}

	/**
	 * 0 and 4 both show the results unsorted, 1 sorts by title, 2 by subject and 3 by grade
	 * number. For example, performAction(2) calls sortBySubject, then closes the dialog and resets
	 * pendingAction. Any other number calls no fragment method but still does the cleanup.
	 */
	public void performAction(int actionNumber) {
		switch (actionNumber) {
		case 0:
			searchFragment.showResults();
			break;
		case 1:
			searchFragment.sortByTitle();
			break;
		case 2:
			searchFragment.sortBySubject();
			break;
		case 3:
			searchFragment.sortByGradeNumber();
			break;
		case 4:
			searchFragment.showResults();
			break;
		}
		// Nulling the field after closing the dialog makes later calls skip this block.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
		pendingAction = -1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The fields are overwritten by any returned intent. The shared state and the buttons
		// change only when a status code came back.
		if (intent != null) {
			accountName = intent.getStringExtra("accountName");
			statusCode = intent.getStringExtra("statusCode");
			if (statusCode != null) {
				AppUtils.collectionInfo.setStatusCode(statusCode);
				AppUtils.collectionInfo.setAccountName(accountName);
				loginButton.setVisibility(View.GONE);
				logoutButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_layout);
		ActionBar actionbar = getActionBar();
		// The fragment is committed before the credentials are read, and it does not depend on
		// them here.
		addSearchFragment();
		ColorDrawable colorDrawable = new ColorDrawable(
				android.graphics.Color.LTGRAY);
		actionbar.setBackgroundDrawable(colorDrawable);
		// Takes whatever the other screens last stored in the shared state, so extras on the
		// launching intent are not read.
		statusCode = AppUtils.collectionInfo.getStatusCode();
		accountName = AppUtils.collectionInfo.getAccountName();
		// "&cd" is the analytics screen name key
		MainControllerApplication.getTracker().set("&cd",
				AppUtils.searchResultScreen);

	}

	ImageButton logoutButton, loginButton;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_course_menu, menu);

		menu.getItem(0).getActionView().findViewById(R.id.top_line1)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line2)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line3)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line8)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line7)
				.setVisibility(View.VISIBLE);
		ImageButton searchButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.search_collection);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new SearchResultToNetTextsListener(this));
		ImageButton myCourseButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_course);
		myCourseButton.setVisibility(View.VISIBLE);
		myCourseButton.setOnClickListener(new SearchResultToMyCourseListener(this));
		ImageButton downloadButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_downloads);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(new SearchResultToMyDownloadListener(this));
		// Among the screens in this package, only this one shows the sort button.
		ImageButton sortButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.sort);
		sortButton.setVisibility(View.VISIBLE);
		sortButton.setOnClickListener(new SortByClickListener(this));

		ImageButton feedbackButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.feedback);
		feedbackButton.setVisibility(View.VISIBLE);
		feedbackButton.setOnClickListener(new OpenWebViewClickListener(this));

		// Unlike SearchCourseActivity, both buttons are looked up before the manufacturer check,
		// so the fields are set on every device.
		logoutButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.logout);
		loginButton = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.login);
		String manufacturer = android.os.Build.MANUFACTURER;
		if (!manufacturer.equals("Amazon")) {
			menu.getItem(0).getActionView().findViewById(R.id.top_line7)
					.setVisibility(View.VISIBLE);
			// Logout needs both values; if either is null, login is shown.
			if (accountName == null || statusCode == null) {
				loginButton.setVisibility(View.VISIBLE);
			} else {
				logoutButton.setVisibility(View.VISIBLE);
			}
			loginButton.setOnClickListener(new GoogleAuthClickListener(this));
			logoutButton.setOnClickListener(new SearchSyncClickListener(this));
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back opens SearchCourseActivity, which reads these two extras in its onCreate, then
		// finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					SearchCourseActivity.class);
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
		// Sends an app-view hit on each start, under the search result screen name set in
		// onCreate.
		super.onStart();
		MainControllerApplication.getTracker().send(
				MapBuilder.createAppView().build());
	}

}
