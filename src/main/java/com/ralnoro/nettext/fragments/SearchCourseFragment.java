/*
 * Course search screen: the user either adds a course by its code or builds a filtered search from
 * grade, subject, collection and keyword and opens a results screen. Filter state lives in
 * package-visible fields that helper listener classes in this package read and update. Subject and
 * collection lists come from SearchManager when online; the save methods write them to the
 * database, and the load methods read them back when the in-memory lists are empty.
 * onGradesReceived parses a JSON grade array into parallel grade arrays, and startDownload hands
 * the chosen course to DownloadService.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.api.HttpMethod;
import com.galvalin.activity.phone.api.WebServiceTask;
import com.ralnoro.custom.layout.CustomEditView;
import com.ralnoro.nettext.bean.FilterData;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.bean.Grade;
import com.ralnoro.nettext.bean.ModuleGroup;
import com.ralnoro.nettext.bean.ModuleItem;
import com.ralnoro.nettext.bean.Subject;
import com.ralnoro.nettext.bean.SubjectList;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.connection.request.CourseTask;
import com.ralnoro.nettext.connection.request.SearchManager;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCourseFragment extends Fragment {

	/**
	 * Holds the subject and collection lists; the database loaders replace them, and
	 * ShowCourseClickListener uses them to turn label text back into ids and scores.
	 */
	FilterData	filters	= new FilterData();
	/**
	 * Kept parallel to grades and gradeChecked; onGradesReceived rebuilds all three together, and
	 * the grade dialog opens only when this is non-empty.
	 */
	String[] gradeNames;
	/**
	 * Created once, sized to the subject list the first time the subject dialog opens, and kept
	 * after that, so selections persist between dialogs.
	 */
	boolean[] subjectChecked;

	boolean[]						gradeChecked;
	private CharSequence[]			subjectNames;

	/**
	 * Course that startDownload acts on; it must be non-null before that call, because its code is
	 * read first.
	 */
	CourseInfo						course;
	private java.util.ArrayList<Grade>	grades;

	final void startDownload() {
		System.err.println("hi");

		// A course whose code is already a key in DownloadService.tasks counts as downloading, and
		// nothing new is started.
		if(DownloadService.tasks!=null&&DownloadService.tasks.containsKey(course.getCode())){
			Toast.makeText(getActivity(), "Download already in progress", Toast.LENGTH_SHORT).show();
			System.err.println("hi inside condition");

		}
		else if(course.getCode()!=null&&course.getGrades()!=null&&course.getDescription()!=null)
		{



			// Reached only when code, grades and description are all non-null; otherwise the No
			// Course Found toast shows.
			String downloadJsonUrl;

			downloadJsonUrl = "http://admin.coursehost.example/CourseService.svc/course/" + course.getCourseId()+"?since=0&list=''";

			// The course's modified date, as a string, becomes the fileName extra.
			long uniquefileid = course.getModifiedDate();


			// Any .txt file in the course folder counts as an earlier download. The loop does not
			// stop at the first match, so several matches show several toasts. A missing folder
			// gives a null listing and the download goes ahead.
			File path = new File(AppUtils.getExternalDataPath(SearchCourseFragment.this.getActivity()) + "/" + course.getCode());
			File[] listFile = path.listFiles();
			boolean isFileExists = false;
			if (listFile != null) {

				for (int i = 0; i < listFile.length; i++) {
					if (listFile[i].getName().endsWith(".txt")) {
						Toast.makeText(SearchCourseFragment.this.getActivity(), "File already downloaded", Toast.LENGTH_LONG).show();
						isFileExists = true;
					}

				}
			}
			if (!isFileExists) {
				Toast.makeText(SearchCourseFragment.this.getActivity(), "Download started...", Toast.LENGTH_LONG).show();       //download the file
				Intent intent = new Intent(getActivity(), DownloadService.class);
				intent.putExtra("downloadFileUrl", course.getResource());
				System.err.println(course.getResource());
				intent.putExtra("downloadJsonUrl", downloadJsonUrl);
				intent.putExtra("fileName", String.valueOf(uniquefileid));
				intent.putExtra("code", course.getCode());
				intent.putExtra("image", course.getIconFileName());
				intent.putExtra("grade", course.getGrades());
				intent.putExtra("title", course.getTitle());
				intent.putExtra("subject", course.getSubject());
				intent.putExtra("zipsize", course.getZipSize());
				intent.putExtra("lock_item", course.getHasLockedItems());
				intent.putExtra("password", course.getPassword());
				intent.putExtra("isForce", false);
				getActivity().startService(intent);
			}
		}else{
			Toast.makeText(getActivity(), "No Course Found", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Runs the lookup through CourseTask, which reports its result to a CourseResultListener bound
	 * to this fragment.
	 */
	void searchCourses(String courseCode) {

		/* look up the course by its code */
		new CourseTask(SearchCourseFragment.this.getActivity(), new CourseResultListener(SearchCourseFragment.this), courseCode).execute("");
	}

	/**
	 * Sends a search log request through AppUtils.fetchUrlContent. Each non-empty filter adds a
	 * labelled part, e.g. grade "5" and keyword "math" give " Grade:5 keyword:math", with spaces
	 * sent as %20. All four arguments must be non-null because equals is called on each.
	 */
	final void logSearch(String _grade, String _keyword, String _subject, String _collection) {
		String SYNC_VERSION = AppUtils.collectionInfo.getStatusCode();

		String version = getActivity().getResources().getString(R.string.application_version);
		// The app version is the text after the last colon of the version string; with no colon,
		// lastIndexOf gives -1, so the whole string is used.
		String APP_VERSION = version.substring(version.lastIndexOf(":") + 1);

		// A missing status code is sent as "0".
		if (SYNC_VERSION == null)
			SYNC_VERSION = "0";

		StringBuilder sb = new StringBuilder();
		if (!_grade.equals("")) sb.append(" Grade:" + _grade);
		if(!_keyword.equals("")) sb.append(" keyword:" + _keyword);
		if (!_subject.equals("")) sb.append(" Subject:" + _subject);
		if (!_collection.equals(""))
			sb.append(" Collection:" + _collection);

		String output = "http://admin.coursehost.example/CourseService.svc/log/" + 4 + "?source_id=2&course_id=0&description1=" + APP_VERSION +
				"&desint1=" + SYNC_VERSION +
				"&description2=" + sb.toString().replace(" ", "%20") +
				"&description3=&device_id="+AppUtils.pushRegistrationId;
		System.err.println("Search Course download: "+output);
		AppUtils.fetchUrlContent(output);

	}

	/* sync filter data on fragment load when online */
	private void syncFilters() {

		// Loading starts only when the network is available; offline, the pickers fall back to
		// what the database holds.
		SearchManager manager = new SearchManager(getActivity(), new CollectionResultListener(SearchCourseFragment.this));
		if (SearchManager.checkNetworkConnection(getActivity())) {
			manager.startLoading();
		}
	}


	/**
	 * Show subject dialog
	 */
	private void showSubjectDialog(final View view) {

		// If the in-memory subject list is missing or empty, the database is loaded first.
		if (filters == null || filters.getSubjects() == null || filters.getSubjects().getSortedSubjects() == null || filters.getSubjects().getSortedSubjects().size() <= 0) {
			loadSubjectsFromDb();
		}
		// subjectNames is rebuilt each time so its indices match the current sorted list, which
		// subjectChecked and updateSubjectLabel also index into.
		subjectNames = new CharSequence[filters.getSubjects().getSortedSubjects().size()];
		if (subjectChecked == null) subjectChecked = new boolean[filters.getSubjects().getSortedSubjects().size()];

		for (int index = 0; index < filters.getSubjects().getSortedSubjects().size(); index++) {
			subjectNames[index] = filters.getSubjects().getSortedSubjects().get(index).getName();

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Subject");
		builder.setMultiChoiceItems(subjectNames, subjectChecked, new SubjectFilterCheckListener(this));
		// Checkbox changes go to SubjectFilterCheckListener; the OK button is the negative button
		// and passes the clicked view to SubjectFilterConfirmListener.
		builder.setCancelable(false).setNegativeButton("OK", new SubjectFilterConfirmListener(this, view));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Load from database subject list
	 */
	private void loadSubjectsFromDb() {
		CourseDatabase database = CourseDatabase.getInstance(getActivity().getApplicationContext());
		Cursor cursor = database.querySubjects(null);

		// The subject list is replaced only when the cursor has at least one row; column 1 is
		// parsed as the integer id and column 2 is the name.
		if (cursor != null && cursor.moveToFirst()) {
			SubjectList list = new SubjectList();
			filters.setSubjects(list);
			do {
				Subject subject = new Subject(Objects.requireNonNull(list));

				subject.setId(Integer.parseInt(cursor.getString(1)));
				subject.setName(cursor.getString(2));
				list.addSubject(subject);
			} while (cursor != null && cursor.moveToNext());
		}
	}


	final void updateSubjectLabel(View view) {
		String text = "";
		// Checked names are joined with commas and the final comma is dropped, e.g. Math and Art
		// checked gives "Math,Art"; with nothing checked the label becomes empty.
		for (int index = 0; index < subjectChecked.length; index++) {
			if (subjectChecked[index]) {
				text += subjectNames[index].toString() + ",";
			}
		}

		if (text.length() > 0) {
			int comaIndex = text.lastIndexOf(',');
			((TextView)SearchCourseFragment.this.getView().findViewById(R.id.show_subject)).setText(text.subSequence(0, comaIndex));
		} else {
			((TextView)SearchCourseFragment.this.getView().findViewById(R.id.show_subject)).setText(text);
		}

	}


	private PopupMenu showCollectionMenu(View click) {
		PopupMenu popup = new PopupMenu(getActivity(), click);
		popup.setOnMenuItemClickListener(new CollectionMenuItemClickListener(this, popup));
		// None is always the first entry, and ShowCourseClickListener treats it as no collection
		// filter.
		popup.getMenu().add("None");

		// An empty or missing module list is loaded from the database before the menu is filled.
		if (filters == null || filters.getModules() == null || filters.getModules().getModules() == null || filters.getModules().getModules().size() <= 0) {
			loadCollectionsFromDb();
		}

		for (int index = 0; index < filters.getModules().getModules().size(); index++) {
			popup.getMenu().add(filters.getModules().getModules().get(index).getName());
			popup.getMenuInflater().inflate(R.menu.collections, popup.getMenu());
		}
		popup.show();
		return popup;
	}

	final void saveSubjectsToDb() {
		if (SearchCourseFragment.this.getActivity() != null) {
			CourseDatabase db = CourseDatabase.getInstance(SearchCourseFragment.this.getActivity().getApplicationContext());
			if (db != null) {
				// The table is cleared before inserting, so it matches the current sorted list;
				// ids are stored as strings, which loadSubjectsFromDb parses back. Nothing happens
				// when the fragment has no activity.
				db.clearSubjects();
				List<Subject> subjectList = filters.getSubjects().getSortedSubjects();

				for (int i = 0; i < subjectList.size(); i++) {
					Subject subject = subjectList.get(i);
					db.insertSubject(subject.getId() + "", subject.getName());

				}
			}
		}
	}

	private void loadCollectionsFromDb() {
		CourseDatabase database = CourseDatabase.getInstance(getActivity().getApplicationContext());
		Cursor cursor = database.queryCollections(null);

		if (cursor != null && cursor.moveToFirst()) {
			ModuleGroup group = new ModuleGroup();
			filters.setModules(group);
			do {

				// Columns 1 to 5 map to score, max score, label, note and name; columns 1 and 2
				// must parse as integers, otherwise a NumberFormatException is thrown out of this
				// method.
				ModuleItem item = new ModuleItem(Objects.requireNonNull(group));
				item.setScore(Integer.parseInt(cursor.getString(1)));
				item.setMaxScore(Integer.parseInt(cursor.getString(2)));
				item.setLabel(cursor.getString(3));
				item.setNote(cursor.getString(4));
				item.setName(cursor.getString(5));
				group.addModule(item);
			} while (cursor != null && cursor.moveToNext());
		}
	}

	/**
	 * Show grade dialog
	 */
	private void showGradeDialog(final View view) {

		try {
			// The dialog shows only after grades have arrived; any exception while building it is
			// caught and dropped.
			if (gradeNames != null && gradeNames.length > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Grade");
				builder.setMultiChoiceItems(gradeNames, gradeChecked, new GradeFilterCheckListener(this));
				builder.setCancelable(false).setNegativeButton("OK", new GradeFilterConfirmListener(this, view));

				AlertDialog alert = builder.create();
				alert.show();
			}
		} catch (Exception e) {
		}

	}

	final void saveCollectionsToDb() {
		CourseDatabase db = CourseDatabase.getInstance(SearchCourseFragment.this.getActivity().getApplicationContext());
		// Follows the same clear-then-insert pattern as saveSubjectsToDb, but needs an attached
		// activity and loaded modules.
		db.clearCollections();
		Vector<ModuleItem> vector = filters.getModules().getModules();

		for (int i = 0; i < vector.size(); i++) {
			ModuleItem item = vector.get(i);
			db.insertCollection(item.getScore() + "", item.getMaxScore().intValue(), item.getLabel() + "", item.getNote(), item.getName());
		}
	}

	final void updateGradeLabel(View view) {
		String text = "";

		// Names are read from grades rather than gradeNames, so grades must keep the same order
		// and length as gradeChecked.
		for (int index = 0; index < gradeChecked.length; index++) {
			if (gradeChecked[index]) {
				text += this.grades.get(index).getName() + ",";
			}
		}
		if (text.length() > 0) {
			int comaIndex = text.lastIndexOf(',');
			((TextView) SearchCourseFragment.this.getView().findViewById(R.id.show_grade)).setText(text.subSequence(0, comaIndex));
		} else {
			((TextView)SearchCourseFragment.this.getView().findViewById(R.id.show_grade)).setText(text);
		}
	}

	public void onGradesReceived(int statusCode, StringBuilder response) {

		try {
			System.out.println("result: "+response);
			// An empty array leaves the earlier grade arrays in place; a parse failure is printed
			// and also leaves them in place.
			JSONArray jsonArray = new JSONArray(response.toString());

			if (jsonArray!=null && jsonArray.length() > 0) {

				// gradeChecked is recreated here, so earlier grade selections are lost whenever
				// grades arrive again.
				gradeChecked = new boolean[jsonArray.length()];

				grades = new ArrayList<Grade>();
				gradeNames = new String[jsonArray.length()];
				for (int index = 0; index < jsonArray.length(); index++) {
					Grade grade = new Grade(jsonArray.getJSONObject(index));
					grades.add(grade);
					// The display name comes from each object's gradename key.
					gradeNames[index] = jsonArray.getJSONObject(index).getString("gradename");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Picks the subject dialog, the grade dialog or the collection menu by view id; any other id
	 * is ignored.
	 */
	public void onFilterClick(View v) {
		switch (v.getId()) {
			case R.id.subject_name:
				showSubjectDialog(v);
				break;
			case R.id.grade_name:
				showGradeDialog(v);
				break;
			case R.id.collection_name:
				showCollectionMenu(v);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		JSONObject object = new JSONObject();
		// Starts the grades web request, with an empty JSON object, before the layout is inflated.
		WebServiceTask task = new WebServiceTask(getActivity(), "grades", 1, HttpMethod.GET);
		task.execute(object);

		View rootView = inflater.inflate(R.layout.search_course_layout, container, false);

		rootView.setOnTouchListener(null);
		EditText courseCode = (EditText) rootView.findViewById(R.id.course_code);
		TextView grade = (TextView) rootView.findViewById(R.id.show_grade);
		TextView subject = (TextView) rootView.findViewById(R.id.show_subject);
		TextView collection = (TextView) rootView.findViewById(R.id.show_collection);

		ImageButton addCourse = (ImageButton) rootView.findViewById(R.id.add_this_course);

		EditText keyword = (EditText) rootView.findViewById(R.id.search_course);

		CustomEditView subjectName = (CustomEditView) rootView.findViewById(R.id.subject_name);
		CustomEditView gradeName = (CustomEditView) rootView.findViewById(R.id.grade_name);
		CustomEditView courseCollection = (CustomEditView) rootView.findViewById(R.id.collection_name);

		ImageButton show_course = (ImageButton) rootView.findViewById(R.id.show_course);

		// Each of the three filter fields gets a reference to this fragment.
		subjectName.setCourseFragment(this);
		gradeName.setCourseFragment(this);
		courseCollection.setCourseFragment(this);

		addCourse.setOnClickListener(new CourseCodeSearchListener(this, courseCode));
		show_course.setOnClickListener(new ShowCourseClickListener(this, grade, keyword, subject, collection));

		// Filters are synced each time the view is created.
		syncFilters();
		return rootView;
	}
}
