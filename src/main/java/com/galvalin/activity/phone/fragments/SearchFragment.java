/*
 * Search screen that lets the user find courses, either one course by its code or many by grade,
 * subject, collection and keyword filters. Grades and subjects are chosen in FilterActivity, and
 * collections in a wheel dialog. The chosen indexes go into the selected* fields, and readable
 * names go into the labels, where "Select..." means no choice. Requests go out through
 * WebServiceTask, and replies come back to write by request code. Code 5 loads subjects, code 6
 * fetches one course and starts its download through DownloadService, and code 7 opens
 * SearchResultFragment. A keyword search is also logged through logSearch.
 */
package com.galvalin.activity.phone.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.phone.BaseActivity;
import com.galvalin.activity.phone.FilterActivity;
import com.galvalin.activity.phone.api.HttpMethod;
import com.galvalin.activity.phone.api.WebServiceTask;
import com.galvalin.activity.phone.callbacks.NoteCallback;
import com.galvalin.activity.phone.customview.wheel.WheelView;
import com.galvalin.activity.phone.vo.CourseVO;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends HeaderFragment implements
		android.view.View.OnClickListener, NoteCallback {
	/**
	 * Loaded from the database in onCreateView; selectedCollection and the wheel position both
	 * index into it.
	 */
	String[] collectionNames;
	/**
	 * Subject names in the name-sorted order the database cursor returns, indexed by
	 * selectedSubjects. Stays null until the code 5 reply fills it if the database had no
	 * subjects.
	 */
	private String[] subjectNames;
	/**
	 * A grade index i maps to gradeNames[i], so index 0 is "Grade 1" and index 13 is "Grade 14".
	 */
	String[] gradeNames = { "Grade 1", "Grade 2", "Grade 3", "Grade 4",
			"Grade 5", "Grade 6", "Grade 7", "Grade 8", "Grade 9", "Grade 10",
			"Grade 11", "Grade 12", "Grade 13", "Grade 14" };
	/**
	 * Replaced by each OK result from FilterActivity and sent back as the preselection when the
	 * picker opens again.
	 */
	private ArrayList<Integer> selectedGrades = new ArrayList<Integer>();
	private ArrayList<Integer> selectedSubjects = new ArrayList<Integer>();

	private CourseDatabase database;
	private TextView gradeText, subjectText;
	TextView collectionText;
	private EditText codeInput, keywordInput;
	/**
	 * -1 means no collection has been chosen.
	 */
	int selectedCollection = -1;
	/**
	 * Set by the code 6 reply in write and read by startCourseDownload.
	 */
	private CourseVO course;

	/**
	 * Shows a five-row wheel over the collection names inside a non-cancelable dialog, so it can
	 * only close through Ok or Cancel, and those update the fragment through the two listener
	 * classes.
	 */
	private void showCollectionDialog() {
		RelativeLayout wheelLayout = new RelativeLayout(getActivity().getApplicationContext());

		WheelView wheel = new WheelView(getActivity().getApplicationContext());
		wheel.setVisibleItems(5);
		CollectionWheelAdapter adapter = new CollectionWheelAdapter(SearchFragment.this,
				getActivity().getApplicationContext());
		wheel.setViewAdapter(adapter);

		// wheelParms sizes the outer layout at 50 by 70 raw pixels; parms stretches the wheel
		// across it and centres it horizontally.
		RelativeLayout.LayoutParams wheelParms = new RelativeLayout.LayoutParams(
				50, 70);
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parms.addRule(RelativeLayout.CENTER_HORIZONTAL);

		wheelLayout.setLayoutParams(wheelParms);
		wheelLayout.addView(wheel, parms);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Collection");
		builder.setView(wheelLayout);
		builder.setCancelable(false)
				.setPositiveButton("Ok", new CollectionOkListener(this, wheel))
				.setNegativeButton("Cancel", new CollectionCancelListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	/**
	 * Starts a download of the current course unless DownloadService.tasks already holds its code,
	 * or its folder under the external data path already contains a .txt file. It needs code,
	 * grades and description to be non-null, and otherwise shows "No Course Found".
	 */
	private void startCourseDownload() {

		System.err.println("hi");
		// The null check comes first, so containsKey runs only when the task map exists.
		if (DownloadService.tasks != null
				&& DownloadService.tasks.containsKey(course.getCode())) {
			Toast.makeText(getActivity(), "Download already in progress", Toast.LENGTH_SHORT)
					.show();
			System.err.println("hi inside condition");
		} else if (course.getCode() != null && course.getGrades() != null
				&& course.getDesc() != null) {

			// Built from the numeric course id, not the code, and handed to the service as
			// downloadJsonUrl.
			String downloadJsonUrl = "http://admin.coursehub.example/CourseService.svc/course/"
					+ course.getCourseId() + "?since=0&list=''";

			// The modified timestamp is sent as the file name, as a decimal string.
			long fileName = course.getModifiedDtm();

			File courseCodeFolder = new File(AppUtils.getExternalDataPath(getActivity())
					+ "/" + course.getCode());
			boolean isFileAlreadyDownloaded = false;
			// listFiles returns null when the folder does not exist or cannot be listed, and that
			// case counts as not downloaded.
			File[] listFile = courseCodeFolder.listFiles();

			if (listFile != null) {
				for (int x = 0; x < listFile.length; x++) {
					// A single .txt file is enough to mark the course as downloaded.
					if (listFile[x].getName().endsWith(".txt")) {
						Toast.makeText(getActivity(), "File already downloaded", Toast.LENGTH_LONG).show();
						isFileAlreadyDownloaded = true;
					}
				}
			}

			if (!isFileAlreadyDownloaded) {

				Toast.makeText(getActivity(), "Download started...", Toast.LENGTH_LONG).show();

				// courseId, fileName and zipsize are turned into strings by appending an empty
				// string before they go into the intent.
				Intent i = new Intent(getActivity(), DownloadService.class);
				i.putExtra("downloadFileUrl", course.getResource());
				System.err.println(course.getResource());
				i.putExtra("courseId", course.getCourseId() + "");
				i.putExtra("downloadJsonUrl", downloadJsonUrl);
				i.putExtra("fileName", fileName + "");
				i.putExtra("code", course.getCode());
				i.putExtra("image", course.getIconFileName());
				i.putExtra("grade", course.getGrades());
				i.putExtra("title", course.getTitle());
				i.putExtra("subject", course.getSubject());
				i.putExtra("zipsize", course.getZipSize() + "");
				i.putExtra("lock_item", course.getHasLockedItems());
				i.putExtra("password", course.getPassword());
				i.putExtra("isForce", false);

				// Started with startService, so the download runs apart from this fragment's view.
				getActivity().startService(i);

			}

		} else {
			Toast.makeText(getActivity(), "No Course Found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends a log request for a keyword search; the result of fetchUrlContent is not used here.
	 * Each non-empty filter adds a labelled segment to description2, spaces become %20, and the
	 * request also carries the app version, the status code and the push registration id.
	 */
	private void logSearch(String grades, String keyword, String subject, String collection) {

		String course_id = "0";

		String desint1 = AppUtils.collectionInfo.getStatusCode();
		// A null status code is sent as "0".
		desint1 = desint1 == null ? "0" : desint1;

		String appVersion = getActivity()
				.getResources()
				.getString(
						com.galvalin.activity.R.string.application_version);
		// Keeps the text after the last colon; with no colon, lastIndexOf returns -1 and the whole
		// string is kept.
		String desc1 = appVersion.substring(appVersion.lastIndexOf(":") + 1);
		StringBuilder desc2 = new StringBuilder();

		// Example: grades "3" and keyword "math" give " Grade:3 keyword:math", which is sent as
		// "%20Grade:3%20keyword:math".
		if (!grades.equals(""))
			desc2.append(" Grade:" + grades);

		if (!keyword.equals(""))
			desc2.append(" keyword:" + keyword);

		if (!subject.equals(""))
			desc2.append(" Subject:" + subject);

		if (!collection.equals(""))
			desc2.append(" Collection:" + collection);

		// course_id is fixed at "0" for search logs.
		String url = "http://admin.coursehub.example/CourseService.svc/log/4?source_id=2&course_id="
				+ course_id
				+ "&description1="
				+ desc1
				+ "&desint1="
				+ desint1
				+ "&description2="
				+ desc2.toString().replace(" ", "%20")
				+ "&description3=&device_id=" + AppUtils.pushRegistrationId;

		System.err.println("Search Course download: " + url);
		AppUtils.fetchUrlContent(url);

	}

	/**
	 * Binds the views, loads collection and subject names from the database and routes every
	 * filter and button tap to onClick.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(com.galvalin.activity.R.layout.fragment_search, container,
				false);

		gradeText = (TextView) v.findViewById(com.galvalin.activity.R.id.search_grade);
		subjectText = (TextView) v.findViewById(com.galvalin.activity.R.id.search_subject);
		collectionText = (TextView) v
				.findViewById(com.galvalin.activity.R.id.search_collection);
		codeInput = (EditText) v.findViewById(com.galvalin.activity.R.id.search_code);
		keywordInput = (EditText) v.findViewById(com.galvalin.activity.R.id.search_keyword);
		database = CourseDatabase.getInstance(getActivity().getApplicationContext());

		collectionNames = database.getCollectionNames();

		Cursor cursor = database.getSubjects("name");
		// Names are copied in cursor order, so an array index here matches the index used later in
		// onClick and write.
		if (cursor.getCount() > 0) {

			// The array is sized from the row count before the walk, so the loop fills every slot.
			subjectNames = new String[cursor.getCount()];
			if (cursor.moveToFirst()) {
				int i = 0;
				String subjectName;
				do {
					subjectName = cursor.getString(cursor
							.getColumnIndex("name"));
					subjectNames[i] = subjectName;
					i++;
				} while (cursor.moveToNext());
			}

		} else {
			// No subjects stored yet: fetch them from the service
			WebServiceTask task = new WebServiceTask(getActivity(), "search/subject/", 5,
					HttpMethod.GET);
			// Request code 5 routes the reply to write, which stores the subjects and rebuilds
			// subjectNames.
			task.execute(new JSONObject[] {});
		}

		v.findViewById(com.galvalin.activity.R.id.search_lbl_subject).setOnClickListener(this);
		v.findViewById(com.galvalin.activity.R.id.search_lbl_grade).setOnClickListener(this);
		v.findViewById(com.galvalin.activity.R.id.search_lbl_collection).setOnClickListener(
				this);
		v.findViewById(com.galvalin.activity.R.id.search_btn_add_by_code).setOnClickListener(
				this);
		v.findViewById(com.galvalin.activity.R.id.search_btn_add_by_keyword)
				.setOnClickListener(this);

		// Hides the activity's search button while this screen is shown; onDestroyView makes it
		// visible again.
		getActivity().findViewById(com.galvalin.activity.R.id.main_btn_search).setVisibility(View.INVISIBLE);

		// Sets the "&cd" tracker field to the search screen value, so later hits such as the app
		// view in onResume carry it.
		MainControllerApplication.getTracker().set("&cd",
				AppUtils.searchCoursesScreen);

		return v;
	}

	/**
	 * Applies a picker result. Code 100 sets the collection, 101 sets the grades, and any other
	 * code, which includes 102 from the subject picker, sets the subjects. Labels show the chosen
	 * names joined by ", " in the order IntegerComparator gives, or "Select..." when the list is
	 * empty.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {// collection
				// -1 comes back when the extra is missing, and then the label keeps its text.
				selectedCollection = data.getIntExtra("selection", -1);
				if (selectedCollection != -1)
					collectionText.setText(collectionNames[selectedCollection]);
			}

			else if (requestCode == 101) {// Grades

				selectedGrades = data.getIntegerArrayListExtra("selection");
				if (selectedGrades.size() > 0) {
					Collections.sort(selectedGrades, new IntegerComparator(SearchFragment.this));
					StringBuilder tempString = new StringBuilder();
					for (int i = 0; i < selectedGrades.size(); i++) {
						// For indexes 0 and 2 in that order, the label reads "Grade 1, Grade 3".
						if (i == 0)
							tempString.append(gradeNames[selectedGrades.get(i)]);
						else
							tempString.append(", "
									+ gradeNames[selectedGrades.get(i)]);
					}
					gradeText.setText(tempString.toString());
				} else {
					gradeText.setText("Select...");
				}
			} else {
				// These indexes point into subjectNames as it was when the picker opened.
				selectedSubjects = data.getIntegerArrayListExtra("selection");
				if (selectedSubjects.size() > 0) {
					Collections.sort(selectedSubjects, new IntegerComparator(SearchFragment.this));
					StringBuilder tempString = new StringBuilder();
					for (int i = 0; i < selectedSubjects.size(); i++) {
						if (i == 0)
							tempString.append(subjectNames[selectedSubjects
									.get(i)]);
						else
							tempString.append(", "
									+ subjectNames[selectedSubjects.get(i)]);
					}
					subjectText.setText(tempString.toString());
				} else {
					subjectText.setText("Select...");
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// On cancel only the collection label is reset; the grade and subject labels keep
			// their text.
			if (requestCode == 100) {
				collectionText.setText("Select...");
			}
		}
	}

	/**
	 * The code button looks up one course, the three labels open pickers, and the keyword button
	 * builds and sends a search query from the current filters.
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		String code, gList, keywordFilter, subjectFilter, collectionFilter;
		switch (v.getId()) {
		case com.galvalin.activity.R.id.search_btn_add_by_code:

			code = codeInput.getText().toString().trim();
			// For example, "NTX12345" requests course "12345". Codes of 1 to 4 characters get an
			// error toast and send no request.
			if (code.length() > 4) {
				// The code is three letters and the course id
				String shortCode = code.substring(3);
				WebServiceTask task = new WebServiceTask(getActivity(), "course/"
						+ shortCode + "?since=0&list=''", 6, HttpMethod.GET);
				task.execute(new JSONObject[] {});
			}

			if (code.equals("")) {
				Toast.makeText(getActivity(), "Please Enter the Course Code",
						Toast.LENGTH_SHORT).show();
			}

			if (code.length() > 0 && code.length() < 5) {
				Toast.makeText(getActivity(), "Incorrect Course Code", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case com.galvalin.activity.R.id.search_lbl_subject:
			i = new Intent(getActivity()
					.getApplicationContext(), FilterActivity.class);
			// The picker gets the full name array and the current indexes, and replies with a new
			// index list under "selection".
			i.putExtra("data", subjectNames);
			i.putExtra("title", "Subject");
			i.putExtra("selection", selectedSubjects);
			i.putExtra("isSingleSelction", false);
			// Request code 102 is handled by the final else branch of onActivityResult.
			startActivityForResult(i, 102);
			break;

		case com.galvalin.activity.R.id.search_lbl_grade:
			i = new Intent(getActivity()
					.getApplicationContext(), FilterActivity.class);
			i.putExtra("data", gradeNames);
			i.putExtra("selection", selectedGrades);
			i.putExtra("title", "Grade");
			i.putExtra("isSingleSelction", false);
			startActivityForResult(i, 101);
			break;

		case com.galvalin.activity.R.id.search_lbl_collection:
			showCollectionDialog();
			break;
		case com.galvalin.activity.R.id.search_btn_add_by_keyword:
			// Filters are read back from the label text, where "Select..." means none. Otherwise
			// "Grade 1, Grade 3" becomes "1,%203".
			if (gradeText.getText().toString().equals("Select..."))
				gList = "?grades=";
			else
				gList = "?grades="
						+ gradeText.getText().toString().trim()
								.replace("Grade ", "").replace(" ", "%20");

			// Only spaces are escaped in the keyword; every other character goes into the URL as
			// typed.
			keywordFilter = "&keyword="
					+ keywordInput.getText().toString().replace(" ", "%20");

			subjectFilter = "&subject=";
			// Each selected subject name is matched against every row of a new cursor, and each
			// match appends its subject_id and a comma. Two subjects therefore give a value such
			// as "&subject=4,9,".
			if (!subjectText.getText().toString().equals("Select...")) {
				Cursor cursor = database.getSubjects("name");
				if (cursor.getCount() > 0) {
					for (int i2 = 0; i2 < selectedSubjects.size(); i2++) {
						if (cursor.moveToFirst()) {
							do {
								String subjectName = cursor.getString(cursor
										.getColumnIndex("name"));

								if (subjectName.equals(subjectNames[selectedSubjects
										.get(i2)])) {
									subjectFilter += cursor.getString(cursor
											.getColumnIndex("subject_id"))
											+ ",";
								}
							} while (cursor.moveToNext());
						}
					}
				}
			}
			// The collection id is looked up by the name shown in the label, not by
			// selectedCollection.
			if (!collectionText.getText().toString().equals("Select..."))
				collectionFilter = "&collection="
						+ database.getCollectionId(collectionText.getText().toString());
			else
				collectionFilter = "&collection=";

			// The prefixes are stripped so that an empty filter reaches logSearch as "" and is
			// left out of the description.
			logSearch(gList.replace("?grades=", ""), keywordFilter.replace(
					"&keyword=", ""),
					subjectFilter.replace("&subject=", ""), collectionFilter.replace(
							"&collection=", ""));
			// school, title, teacher and progress are always sent empty. The query order is
			// grades, school, title, teacher, subject, progress, collection, keyword.
			gList += "&school=" + "&title=" + "&teacher=" + subjectFilter
					+ "&progress=" + collectionFilter + keywordFilter;
			// Request code 7 routes the reply to write, which opens the results screen.
			WebServiceTask task = new WebServiceTask(getActivity(), "search/course" + gList, 7, HttpMethod.GET);
			task.execute(new JSONObject[] {});
			break;
		}
	}

	/**
	 * Receives WebServiceTask replies by request code: 5 is the subject list, 6 is a single course
	 * found by code, and 7 is the search results. Any exception is caught and printed, so a
	 * malformed reply stops processing at the failing step with no toast.
	 */
	@Override
	public void write(StringBuilder result, int requestCode) {

		JSONArray jsnArry;
		try {
			if (requestCode == 5) {
				jsnArry = new JSONArray(result.toString());

				// Each object needs subject_id and name; a missing key throws and ends the loop at
				// that object.
				for (int k = 0; k < jsnArry.length(); k++) {
					database.insertSubject(jsnArry.getJSONObject(k).getString("subject_id"), 
							jsnArry.getJSONObject(k).getString("name"));
				}

				// subjectNames is rebuilt from the database, not from the reply, which keeps the
				// name-sorted order that the indexes rely on.
				Cursor cursor = database.getSubjects("name");
				subjectNames = new String[cursor.getCount()];
				if (cursor.moveToFirst()) {
					int i = 0;
					String subjectName;
					do {
						subjectName = cursor.getString(cursor
								.getColumnIndex("name"));
						subjectNames[i] = subjectName;
						i++;
					} while (cursor.moveToNext());
				}

			} else if (requestCode == 6) {
				// An empty body means no course matched the code.
				if (!result.toString().isEmpty()) {
					course = new CourseVO(new JSONObject(result.toString()));
					startCourseDownload();

				} else {
					Toast.makeText(getActivity(), "No Course Found", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == 7) {
				jsnArry = new JSONArray(result.toString());
				if (jsnArry.length() != 0) {
					ArrayList<CourseVO> courses = new ArrayList<CourseVO>();
					for (int i = 0; i < jsnArry.length(); i++) {
						CourseVO course = new CourseVO(jsnArry.getJSONObject(i));
						courses.add(course);
					}

					SearchResultFragment f = new SearchResultFragment();
					Bundle b = new Bundle();
					// The results fragment gets the courses as parcelables plus the current filter
					// labels, with "Select..." turned into empty strings.
					b.putString("title", "Search Results");
					b.putString("bgcolor", "#df4848");
					b.putString("grade", gradeText.getText().toString()
							.equals("Select...") ? "" : gradeText.getText()
							.toString());
					b.putString("subject", subjectText.getText().toString()
							.equals("Select...") ? "" : subjectText.getText()
							.toString());
					b.putString("collection", collectionText.getText()
							.toString().equals("Select...") ? "" : collectionText
							.getText().toString());
					b.putString("key", keywordInput.getText().toString());

					b.putParcelableArrayList("data", courses);
					f.setArguments(b);
					((BaseActivity) getActivity()).showFragment(f,
							true, true);

				} else {
					Toast.makeText(getActivity(), "Your search didn't return any results.Please try again.", Toast.LENGTH_LONG).show();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void reset() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Sends an app view hit each time the fragment resumes.
		MainControllerApplication.getTracker().send(
				MapBuilder.createAppView().build());

	}
	
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		
		// Shows the activity's search button again, which onCreateView hid.
		getActivity().findViewById(com.galvalin.activity.R.id.main_btn_search).setVisibility(
				View.VISIBLE);

	}
}
