/*
 * Detail screen for one unit of the course held in the static CourseUnitFragment.course. onCreate
 * loads the sorted items of the unit chosen by "unit_no", adds a UnitListFragment and reads the
 * session from AppUtils.collectionInfo. onCreateOptionsMenu fills the custom action view with
 * navigation buttons, search, login/logout and a notes spinner. Spinner choices open
 * MyNotesActivity for the course, the unit or one item.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Toast;


import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.CourseUnitFragment;
import com.ralnoro.nettext.fragments.UnitListFragment;

import java.util.Vector;

public class UnitListDetailActivity extends Activity implements
		AdapterView.OnItemSelectedListener {
	private String courseCode;
	private String courseUnitTitle;
	private Spinner spinner;
	private MenuItem logoutItem;
	private MenuItem loginItem;
	private String authToken;
	UnitListFragment unitListFragment;
	private int loginRequestCode;
	String accountName;
	String statusCode;
	String[] spinnerItems;
	/**
	 * Filled in onCreate before the menu is built, because buildSpinnerItems and onItemSelected
	 * index into it.
	 */
	Vector<Course> units = new Vector<Course>();
	

	private void addUnitFragment() {
		unitListFragment = new UnitListFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(R.id.unit_container, unitListFragment);
		fragmentTransaction.commit();
	}
	
	
	/**
	 * Layout: index 0 is a blank placeholder, 1 is the course title, 2 is the unit title, and 3+i
	 * is item i numbered from 1. With items "Intro" and "Quiz" the array is ["", course, unit,
	 * "1.Intro", "2.Quiz"].
	 */
	private void buildSpinnerItems() {
		spinnerItems = new String[3 + units.size()];
		spinnerItems[0] = "";
		spinnerItems[1] = CourseUnitFragment.course.getTitle();
		spinnerItems[2] = courseUnitTitle;
		Course unit;
		for (int i = 0; i < units.size(); i++) {
				unit = units.get(i);
				spinnerItems[i + 3] = (i + 1) + "." + unit.getSuffix();
			
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes any activity started with this request code before applying the result.
		finishActivity(requestCode);
		if (data != null) {
			accountName = data.getStringExtra("accountName");
			statusCode = data.getStringExtra("statusCode");
			authToken = data.getStringExtra("authToken");
			// The returned session goes into the shared collectionInfo, so other screens see it
			// too. The menu switches to logout only when a status code came back.
			AppUtils.collectionInfo.setAccountName(accountName);
			AppUtils.collectionInfo.setStatusCode(statusCode);
			AppUtils.collectionInfo.setAuthToken(authToken);
			if (statusCode != null) {
				logoutItem.setVisible(true);
				loginItem.setVisible(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycourse_unit_list_layout);
		if (units != null){
			// A missing "unit_no" selects the course's first unit (index 0).
			units.addAll(CourseUnitFragment.course.getUnits().get(getIntent().getIntExtra("unit_no", 0)).getSortedItems());
		}
		ActionBar actionBar = getActionBar();
		courseCode = getIntent().getStringExtra("code");
		courseUnitTitle = getIntent().getStringExtra(
				"course_unit_title");
		accountName = AppUtils.collectionInfo.getAccountName();
		statusCode = AppUtils.collectionInfo.getStatusCode();
		authToken = AppUtils.collectionInfo.getAuthToken();
		addUnitFragment();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		MainControllerApplication.getTracker().set("&cd",
				AppUtils.itemListingScreen);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.my_course_menu, menu);
		menu.findItem(R.id.details).setVisible(true);
		logoutItem = menu.findItem(R.id.logout);
		loginItem = menu.findItem(R.id.login);

		// On this manufacturer, neither item's visibility is changed here.
		if (!Build.MANUFACTURER.equals("Amazon")) {
			if (accountName != null && statusCode != null) {
				logoutItem.setVisible(true);
			} else {
				loginItem.setVisible(true);
			}
		}

		// The first menu item's action view holds the custom toolbar; these lines reveal its
		// divider lines.
		menu.getItem(0).getActionView().findViewById(R.id.top_line1)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line2)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line3)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line5)
				.setVisibility(View.VISIBLE);

		ImageButton netTexts = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.search_collection);
		netTexts.setVisibility(View.VISIBLE);
		netTexts.setOnClickListener(new UnitListNetTextsClickListener(this));

		ImageButton myCourses = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_course);
		myCourses.setVisibility(View.VISIBLE);
		myCourses.setOnClickListener(new UnitListMyCourseClickListener(this));

		ImageButton myDownloads = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.my_downloads);
		myDownloads.setVisibility(View.VISIBLE);
		myDownloads.setOnClickListener(new UnitListDownloadClickListener(this));

		ImageButton feedBack = (ImageButton) menu.getItem(0).getActionView()
				.findViewById(R.id.feedback);
		feedBack.setVisibility(View.VISIBLE);
		feedBack.setOnClickListener(new UnitListWebViewClickListener(this));

		// The spinner array must be rebuilt before the adapter is created, since the adapter takes
		// it as is.
		this.buildSpinnerItems();
		spinner = (Spinner) menu.getItem(0).getActionView()
				.findViewById(R.id.spinner);
		spinner.setOnItemSelectedListener(this);
		spinner.setAdapter(new UnitListDetailAdapter(this, this,
				R.layout.unit_list_detail_item_for_notes_fragment, spinnerItems));

		SearchView searchView = (SearchView) menu.getItem(0).getActionView()
				.findViewById(R.id.search_view);
		searchView.setVisibility(View.VISIBLE);
		if (null != searchView) {
			searchView.setOnQueryTextListener(new UnitListQueryListener(this));
		}
		return true;
	}

	/**
	 * FOR_SCREEN tells MyNotesActivity the scope: 0 for the course, 1 for the unit, 2 for one
	 * item. Position 4 maps to units.get(1). Position 0 does nothing, so resetting the selection
	 * to it afterwards opens nothing and lets the same entry be picked again.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		Intent intent = new Intent(UnitListDetailActivity.this,
				MyNotesActivity.class);
		Course unit;
		switch (pos) {
		case 0:
			break;
		case 1:
			intent.putExtra("title", CourseUnitFragment.course.getTitle());
			intent.putExtra("FOR_SCREEN", 0);
			intent.putExtra("course_code", CourseUnitFragment.course.getCode());
			startActivity(intent);
			break;
		case 2:
			intent.putExtra("title", courseUnitTitle);
			intent.putExtra("FOR_SCREEN", 1);
			intent.putExtra("course_code", courseCode);
			startActivity(intent);
			break;

		default:
			unit = units.get(pos - 3);
			intent.putExtra("title", unit.getSuffix());
			intent.putExtra("FOR_SCREEN", 2);
			intent.putExtra("course_code", courseCode);
			intent.putExtra("unit_title", courseUnitTitle);
			startActivity(intent);
			break;

		}
		spinner.setSelection(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back opens a new unit-list screen with the extras this screen was started with,
			// rather than returning through the back stack.
			Intent i = new Intent(UnitListDetailActivity.this,
					MyCourseUnitListActivity.class);
			i.putExtra("accountName", accountName);
			i.putExtra("statusCode", statusCode);
			i.putExtra("modified_dtm", getIntent().getStringExtra("modified_dtm"));
			i.putExtra("code", getIntent().getStringExtra("code"));
			i.putExtra("unit_no", getIntent().getIntExtra("unit_no", 0));
			startActivity(i);
			UnitListDetailActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.login:
			Intent intent = new Intent(UnitListDetailActivity.this,
					GoogleAuthenticateActivity.class);
			// loginRequestCode is never assigned, so 0 is used; onActivityResult applies any
			// non-null result.
			startActivityForResult(intent, loginRequestCode);
			break;
		case R.id.logout:
			if (AppUtils.checkNetworkConnection(this)) {
				// Logout runs only with a network connection and is sent the status code before it
				// is cleared. The local and shared session fields are then all set to null.
				AppUtils.logoutUser(this.statusCode);
				logoutItem.setVisible(false);
				loginItem.setVisible(true);
				accountName = null;
				authToken = null;
				statusCode = null;
				AppUtils.collectionInfo.setAccountName(accountName);
				AppUtils.collectionInfo.setStatusCode(statusCode);
				AppUtils.collectionInfo.setAuthToken(authToken);
			} else {
				Toast.makeText(getApplicationContext(),
						"Please check your internet connection",
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.details:
			unitListFragment.showNoteDialog();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MainControllerApplication.getTracker().send(MapBuilder
				.createAppView().build());
	}

}
