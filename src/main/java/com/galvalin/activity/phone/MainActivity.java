/*
 * Loads its data in two chained requests. onCreate asks for the schools (code 1), and their reply,
 * like each school pick, asks for the collections of AppUtils.schoolId (code 0). write turns each
 * collections reply into CollectionVO and CourseVO objects in dataStore and the course database,
 * then posts MainLoadCoursesTask to build the pager. Higher request codes belong to the screen
 * shown over the home and pass to BaseActivity. The back-stack listener restores the home header
 * once every pushed screen is gone.
 */
package com.galvalin.activity.phone;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.arellomobile.android.push.PushManager;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.adapters.FragmentListPagerAdapter;
import com.galvalin.activity.phone.adapters.SchoolListAdapter;
import com.galvalin.activity.phone.api.HttpMethod;
import com.galvalin.activity.phone.api.WebServiceTask;
import com.galvalin.activity.phone.fragments.CourseDetailFragment;
import com.galvalin.activity.phone.fragments.CourseManageFragment;
import com.galvalin.activity.phone.vo.CollectionVO;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.KeyValueVO;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Phone home: the school list and a pager of collections (MainLoadCoursesTask), under the header
 * whose screens BaseActivity shows. Schools (request 1) and the chosen school's collections
 * (request 0) come from the server.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		FragmentManager.OnBackStackChangedListener {

	/** What the server sent: collections, their courses and the schools. */
	static class DataStore {
		ArrayList<CollectionVO> collections = new ArrayList<CollectionVO>();
		/**
		 * Keyed by collection id. Each code 0 reply overwrites the ids it contains but keeps the
		 * entries of collections no longer sent.
		 */
		HashMap<Integer, ArrayList<CourseVO>> courses = new HashMap<Integer, ArrayList<CourseVO>>();
		ArrayList<KeyValueVO> schools = new ArrayList<KeyValueVO>();

		ArrayList getCollections() {
			return collections;
		}

		/**
		 * Null for an id with no stored list.
		 */
		ArrayList getCourses(int collectionId) {
			return courses.get(collectionId);
		}

		ArrayList<KeyValueVO> getSchools() {
			return schools;
		}
	}

	DataStore dataStore = new DataStore();
	ViewPager pager;
	ArrayList fragments;
	ListView schoolList;

	private final MainPushReceiver pushRegisterReceiver = new MainPushReceiver(this);
	private final MainPushAlertReceiver pushMessageReceiver = new MainPushAlertReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pager = (ViewPager) findViewById(R.id.main_pager);
		schoolList = (ListView) findViewById(R.id.main_school_list);
		schoolList.setOnItemClickListener(this);
		findViewById(R.id.main_btn_manage).setOnClickListener(this);
		findViewById(R.id.main_btn_help).setOnClickListener(this);
		getFragmentManager().addOnBackStackChangedListener(this);
		// Called once here so the header and hidden content start in their empty-back-stack state.
		// titleView must already be set by setContentView above.
		onBackStackChanged();
		new PushManager(this, "YOUR_PUSHWOOSH_APP_ID", "YOUR_GCM_SENDER_ID").onStartup(this);
		// Only the schools are requested here; the collections follow from their reply.
		new WebServiceTask(this, "schools", 1, HttpMethod.GET).execute();
	}

	@Override
	public void write(StringBuilder text, int requestCode) {
		// Codes 0 and 1 are this screen's own requests; anything higher goes to the shown
		// fragment.
		if (requestCode > 1) {
			super.write(text, requestCode);
			return;
		}
		try {
			JSONArray list = new JSONArray(text.toString());
			if (requestCode == 1) {
				// "All Schools" goes first, so list position 0 is that entry and school i of the
				// reply lands at position i + 1.
				KeyValueVO all = new KeyValueVO();
				all.setValue("All Schools");
				dataStore.schools.add(all);
				for (int i = 0; i < list.length(); i++) {
					KeyValueVO school = new KeyValueVO();
					school.setKey(list.getJSONObject(i).getInt("school_id"));
					school.setValue(list.getJSONObject(i).getString("school_name"));
					dataStore.schools.add(school);
				}
				// The first collections load uses whatever AppUtils.schoolId already holds.
				loadCollections();
				return;
			}
			// collections of the chosen school; their names also feed the search's collection wheel
			if (pager.getAdapter() != null) {
				// The old adapter is detached and its fragments removed. Pending fragment
				// transactions then run at once, before any collection of the new reply is built.
				FragmentListPagerAdapter shown = (FragmentListPagerAdapter) pager.getAdapter();
				pager.setAdapter(null);
				shown.removeAllFragments();
				getFragmentManager().executePendingTransactions();
			}
			// The database collections and the in-memory list are both cleared before refilling,
			// so they hold only this reply's collections.
			CourseDatabase db = CourseDatabase.getInstance(this);
			db.clearCollections();
			dataStore.collections.clear();
			for (int i = 0; i < list.length(); i++) {
				JSONObject json = list.getJSONObject(i);
				CollectionVO collection = new CollectionVO(json);
				ArrayList<CourseVO> courses = new ArrayList<CourseVO>();
				JSONArray coursesJson = json.getJSONArray("collection_course");
				for (int j = 0; j < coursesJson.length(); j++)
					courses.add(new CourseVO(coursesJson.getJSONObject(j)));
				dataStore.collections.add(collection);
				dataStore.courses.put(collection.getCollectionId(), courses);
				// Each collection is stored under its JSON id, with its courses from
				// "collection_course" and its "desc" text.
				db.insertCollection(String.valueOf(collection.getCollectionId()), 0, "", json.getString("desc"), collection.getTitle());
			}
			// Posting defers building the pager until the message queue runs the task, after this
			// reply is fully stored.
			pager.post(new MainLoadCoursesTask(this));
		} catch (Exception e) {
			// A malformed reply stops at the entry that failed. Entries stored before it stay, and
			// the pager task is not posted.
			e.printStackTrace();
		}
	}

	private void loadCollections() {
		new WebServiceTask(this, "collections/school/" + AppUtils.schoolId, 0, HttpMethod.GET).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((SchoolListAdapter) schoolList.getAdapter()).setSelectedPosition(position);
		AppUtils.schoolId = dataStore.schools.get(position).getKey();
		loadCollections();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_btn_manage) {
			CourseManageFragment manage = new CourseManageFragment();
			Bundle args = new Bundle();
			args.putString("title", "My Courses");
			args.putString("bgcolor", "#2e7d32");
			args.putParcelableArrayList("data", downloadedCourses());
			manage.setArguments(args);
			showFragment(manage, true, true);
		} else if (v.getId() == R.id.main_btn_help) {
			// No screen in main_content means the collections home is showing, so its help is
			// chosen; otherwise the help for the opened screen is shown.
			startActivity(new Intent(this, current() == null ? HelpCollectionsActivity.class
					: HelpCollectionsDetailActivity.class));
		} else {
			// The header search button is handled by BaseActivity.
			super.onClick(v);
		}
	}

	/** The downloaded courses, each from its .txt properties, whose path is kept as the note. */
	private ArrayList<CourseVO> downloadedCourses() {
		ArrayList<CourseVO> courses = new ArrayList<CourseVO>();
		// listFiles gives null for a missing or unreadable folder, and the loop conditions treat
		// that as empty.
		File[] folders = new File(AppUtils.getExternalDataPath(this)).listFiles();
		for (int i = 0; folders != null && i < folders.length; i++) {
			File[] files = folders[i].listFiles();
			for (int j = 0; files != null && j < files.length; j++) {
				// Only .txt files one level below each folder of the data path are read. Each
				// gives a course with its code, title, grades, subject and icon name taken from
				// those keys.
				if (!files[j].getName().endsWith(".txt"))
					continue;
				Properties properties = new Properties();
				try {
					FileInputStream in = new FileInputStream(files[j]);
					properties.load(in);
					in.close();
				} catch (Exception e) {
					// A file that can't be opened or parsed is skipped; missing keys leave those
					// fields null.
					continue;
				}
				CourseVO course = new CourseVO();
				course.setCode(properties.getProperty("code"));
				course.setTitle(properties.getProperty("courses_title"));
				course.setGrades(properties.getProperty("grades"));
				course.setSubject(properties.getProperty("courses_subject"));
				course.setIconFileName(properties.getProperty("icon_file_name"));
				course.setNote(files[j].getAbsolutePath());
				courses.add(course);
			}
		}
		return courses;
	}

	@Override
	public void onBackStackChanged() {
		// This runs on every back-stack change, but only an empty stack hides the content area and
		// resets the title and header color.
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			findViewById(R.id.main_content).setVisibility(View.GONE);
			titleView.setText("Collections");
			findViewById(R.id.header).setBackgroundColor(0xff1565c0);
		}
	}

	/** Push intents: a message opens its course, a registration keeps the device id. */
	void handleIntent(Intent intent) {
		// When an intent carries both, the message event is handled and the registration is
		// ignored.
		if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
			handlePushMessage(intent.getStringExtra("PUSH_RECEIVE_EVENT"));
		} else if (intent.hasExtra("REGISTER_EVENT")) {
			AppUtils.pushRegistrationId = intent.getStringExtra("REGISTER_EVENT");
		}
	}

	/** A message of type "0" opens the course whose id it names. */
	void handlePushMessage(String message) {
		try {
			JSONObject json = new JSONObject(message);
			// userdata is itself a JSON string and must be parsed again to reach custom. Example:
			// {"title":"Algebra","userdata":"{\"custom\":{\"t\":\"0\",\"i\":42}}"} opens course 42
			// titled Algebra.
			JSONObject custom = new JSONObject(json.getString("userdata")).getJSONObject("custom");
			// Any other type is ignored. Missing keys or bad JSON throw and are only printed.
			if (custom.getString("t").equals("0")) {
				CourseDetailFragment course = new CourseDetailFragment();
				Bundle args = new Bundle();
				args.putInt("id", custom.getInt("i"));
				args.putString("title", json.optString("title"));
				args.putString("bgcolor", "#df4848");
				course.setArguments(args);
				showFragment(course, true, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// super registers BaseActivity's download receiver first. Both push receivers listen only
		// while in the foreground, and onPause removes exactly these.
		registerReceiver(pushMessageReceiver, new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE"));
		registerReceiver(pushRegisterReceiver, new IntentFilter(getPackageName()
				+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(pushMessageReceiver);
		unregisterReceiver(pushRegisterReceiver);
	}
}
