/*
 * Shows one course fetched over the network, split across description, unit and info sub-screen
 * fragments. setupContent reads the course id from the intent and the saved account state from
 * AppUtils.collectionInfo, then starts a CourseTask with a CourseDetailCallback. refreshFragments
 * copies the course field into the description and unit fragments and rebuilds the options menu.
 * The menu is a custom action view whose buttons get click listeners; the login and logout buttons
 * switch according to whether an account is known, and onActivityResult records a new login. Back
 * navigates to NetTextsActivity or SearchResultActivity, chosen by the "conditionValue" extra.
 */
package com.galvalin.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;


import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.connection.request.CourseTask;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.CourseDescSubScreenFragment;
import com.ralnoro.nettext.fragments.CourseInfoSubScreenFragment;
import com.ralnoro.nettext.fragments.CourseUnitSubScreenFragment;

/**
 * this activity is used to display the course info
 */
public class CourseDetailActivity extends BaseActionBarActivity {

	CourseInfo course;
	ImageButton addCourseButton;
	String courseId;
	String accountName;
	String statusCode;
	int loginRequestCode;
	long timestamp;
	ImageButton logoutButton;
	ImageButton loginButton;

	private CourseDescSubScreenFragment descFragment;
	private CourseUnitSubScreenFragment unitFragment;
	private CourseInfoSubScreenFragment infoFragment;

	/**
	 * this method will setup the content view, and fetch course id from the
	 * {@link Intent}. It will create the instances of respective sub-screen
	 * fragments.
	 * 
	 * @see BaseActionBarActivity#setupContent()
	 */
	@Override
	protected void setupContent() {
		setContentView(R.layout.course_details_fragment);
		courseId = getIntent().getStringExtra("courseID");
		// The account name and status code come from the app-wide collectionInfo, so a login made
		// on another screen is already known here.
		accountName = AppUtils.collectionInfo.getAccountName();
		statusCode = AppUtils.collectionInfo.getStatusCode();

		loadCourse();

		FragmentManager fm = getFragmentManager();
		descFragment = (CourseDescSubScreenFragment) fm
				.findFragmentById(R.id.course_desc_fragment);
		unitFragment = (CourseUnitSubScreenFragment) fm
				.findFragmentById(R.id.course_unit_fragment);
		infoFragment = (CourseInfoSubScreenFragment) fm
				.findFragmentById(R.id.course_info_fragment);

		MainControllerApplication.getTracker().set("&cd",
				AppUtils.courseDetailsScreen);
	}

	private void loadCourse() {
		// Without a network connection the screen closes instead of showing an empty course.
		boolean isOnline = CourseTask.checkNetworkConnection(this);
		if (!isOnline) {
			finish();
		} else {
			new CourseTask(this, new CourseDetailCallback(this), courseId)
					.execute("");
		}
	}

	/**
	 * It reads the course field and all three fragment fields, so it needs the course loaded and
	 * setupContent's fragment lookups done. invalidateOptionsMenu re-runs onCreateOptionsMenu, so
	 * the add-course button is re-checked against the loaded course code.
	 */
	final void refreshFragments() {
		this.descFragment.showCourse(course.getCode(), course.getTitle(),
				course.getGrades(), course.getSubject(), course.getZipSize(),
				course.getDescription(), course.getIconFileName(), courseId);
		this.unitFragment.setUnits(course.getUnits(), infoFragment);
		invalidateOptionsMenu();
	}

	/**
	 * this method is used to handle intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("Login in the Course Deatils.");

		// The request and result codes are not checked; any returned intent is taken as a login. A
		// null intent leaves the login state unchanged. The account is written back to
		// collectionInfo so other screens see it.
		if (data != null) {
			accountName = data.getStringExtra("accountName");
			statusCode = data.getStringExtra("statusCode");
			AppUtils.collectionInfo.setAccountName(accountName);
			AppUtils.collectionInfo.setStatusCode(statusCode);
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Every control lives in the action view of the first menu item, so the superclass call
		// must have inflated that menu before these lookups.
		menu.getItem(0).getActionView().findViewById(R.id.top_line1)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line3)
				.setVisibility(View.VISIBLE);
		menu.getItem(0).getActionView().findViewById(R.id.top_line7)
				.setVisibility(View.VISIBLE);
		ImageButton search_collection = (ImageButton) (menu.getItem(0)
				.getActionView().findViewById(R.id.search_collection));
		search_collection.setVisibility(View.VISIBLE);
		search_collection.setOnClickListener(new CourseNetTextsClickListener(
				this));

		ImageView vertical_line2 = (ImageView) menu.getItem(0).getActionView()
				.findViewById(R.id.top_line2);
		ImageView vertical_line8 = (ImageView) menu.getItem(0).getActionView()
				.findViewById(R.id.top_line8);
		vertical_line2.setVisibility(View.VISIBLE);
		vertical_line8.setVisibility(View.VISIBLE);
		ImageButton start_download = (ImageButton) (menu.getItem(0)
				.getActionView().findViewById(R.id.my_downloads));
		start_download.setVisibility(View.VISIBLE);
		start_download
				.setOnClickListener(new CourseDownloadClickListener(this));

		ImageButton my_course = (ImageButton) (menu.getItem(0).getActionView()
				.findViewById(R.id.my_course));
		my_course.setVisibility(View.VISIBLE);
		my_course.setOnClickListener(new CourseMyCourseClickListener(this));

		ImageButton feedback = (ImageButton) (menu.getItem(0).getActionView()
				.findViewById(R.id.feedback));
		feedback.setVisibility(View.VISIBLE);
		feedback.setOnClickListener(new CourseWebViewClickListener(this));
		addCourseButton = (ImageButton) (menu.getItem(0).getActionView()
				.findViewById(R.id.add_this_course));
		// Before the course has loaded, course is null and the add button stays visible. Once
		// loaded, the button and its separator are hidden if DownloadService.tasks already has an
		// entry for the course code.
		if (DownloadService.tasks != null && course != null
				&& DownloadService.tasks.containsKey(course.getCode())) {
			addCourseButton.setVisibility(View.GONE);
			vertical_line8.setVisibility(View.GONE);
		} else {
			addCourseButton.setVisibility(View.VISIBLE);
		}

		addCourseButton.setOnClickListener(new CourseDownloadButtonListener(
				this, vertical_line8));

		// The login and logout controls are set up only on devices whose manufacturer string is
		// not "Amazon".
		if (!Build.MANUFACTURER.equals("Amazon")) {

			menu.getItem(0).getActionView().findViewById(R.id.top_line7)
					.setVisibility(View.VISIBLE);
			logoutButton = (ImageButton) (menu.getItem(0).getActionView()
					.findViewById(R.id.logout));
			loginButton = (ImageButton) (menu.getItem(0).getActionView()
					.findViewById(R.id.login));
			// Both the account name and the status code must be non-null to count as logged in;
			// otherwise the login button is shown.
			if (accountName != null && statusCode != null) {
				logoutButton.setVisibility(View.VISIBLE);
			} else {
				loginButton.setVisibility(View.VISIBLE);
			}
			loginButton
					.setOnClickListener(new CourseGoogleAuthClickListener(this));
			logoutButton.setOnClickListener(new CourseUnlinkClickListener(this));
		}

		return true;
	}

	/**
	 * this method is used to handle the phone back press click
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the previous screen anew instead of returning to it. The value
		// "conditionValue" leads to NetTextsActivity; any other value leads to
		// SearchResultActivity, with the "url" extra passed on under the key "URL". The account
		// state goes with it either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String conditionValue = getIntent()
					.getStringExtra("conditionValue");

			String url = getIntent().getStringExtra("url");
			System.err.println(conditionValue + "url=" + url);

			if (conditionValue.equals("conditionValue")) {
				Intent startNetTextsActivity = new Intent(
						getApplicationContext(), NetTextsActivity.class);
				startNetTextsActivity.putExtra("accountName", accountName);
				startNetTextsActivity.putExtra("statusCode", statusCode);
				startActivity(startNetTextsActivity);
				finish();
			} else {
				Intent startSearchResultActivity = new Intent(
						getApplicationContext(), SearchResultActivity.class);
				startSearchResultActivity.putExtra("accountName", accountName);
				startSearchResultActivity.putExtra("URL", url);
				startSearchResultActivity.putExtra("statusCode", statusCode);
				startActivity(startSearchResultActivity);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * this method is used to call google-analytics track app
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// An app-view hit is sent on each start; the screen name was set by setupContent through
		// the "&cd" field.
		MainControllerApplication.getTracker().send(
				MapBuilder.createAppView().build());
	}
}
