/*
 * Tests the tablet's My Courses and Manage screens over courses downloaded from CourseServer. open
 * taps a toolbar button and returns the screen it starts, tile finds a course tile by its code,
 * and confirm taps an action and answers the dialog that follows. Sync tests raise a course's
 * modified_dtm in the server's catalogue through serverCourse, so the app sees a changed course
 * and fetches new files named after the new value; they then wait on DownloadService.tasks and the
 * new file.
 */
package com.galvalin.activity.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.MyCourseActivity;
import com.galvalin.activity.MyCourseUnitListActivity;
import com.galvalin.activity.R;
import com.galvalin.activity.SplashActivity;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.CourseServer;

/** J19 My Courses, J16 sync and J17 remove downloaded courses, J18 a push message syncs a course. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class MyCoursesJobsTest {

	@Test
	public void myCoursesShowsTilesThatOpenTheUnitList() throws Exception {
		Activity home = AppHost.start();
		AppHost.downloadCourse(home, "1001");
		AppHost.downloadCourse(home, "1003");
		Activity myCourses = open(home, R.id.my_course);
		ViewGroup grid = myCourses.findViewById(R.id.unit_item);
		assertEquals(2, grid.getChildCount());
		// A tile opens the unit list for its own course, passed as the code extra.
		View tile = tile(grid, "RDG1003");
		assertEquals("Story Time", ((TextView) tile.findViewById(R.id.course_item_title)).getText().toString());
		tile.performClick();
		Intent unitList = AppHost.nextIntent(myCourses);
		assertEquals(MyCourseUnitListActivity.class.getName(), unitList.getComponent().getClassName());
		assertEquals("RDG1003", unitList.getStringExtra("code"));
		// Logout and my_downloads are tapped in turn; the next launched intent must carry no
		// statusCode extra, unlike the launch after a removal.
		myCourses.findViewById(R.id.logout).performClick();
		myCourses.findViewById(R.id.my_downloads).performClick();
		assertNull(AppHost.nextIntent(myCourses).getStringExtra("statusCode"));
	}

	/** A plain file beside the course folders is no course: My Courses and Manage list the course alone. */
	@Test
	public void aPlainFileInTheDataFolderIsPassedOver() throws Exception {
		Activity home = AppHost.start();
		AppHost.downloadCourse(home, "1003");
		// A plain file sits beside the course folder; both grids must still count one tile.
		assertTrue(new File(AppUtils.getExternalDataPath(home), "readme.txt").createNewFile());
		Activity myCourses = open(home, R.id.my_course);
		assertEquals(1, ((ViewGroup) myCourses.findViewById(R.id.unit_item)).getChildCount());
		Activity manage = open(myCourses, R.id.manage_course);
		assertEquals(1, ((ViewGroup) manage.findViewById(R.id.unit_item)).getChildCount());
	}

	@Test
	public void syncFetchesTheChangedCourse() throws Exception {
		Activity home = AppHost.start();
		File course = AppHost.downloadCourse(home, "1001");
		// serverCourse returns the catalogue's live entry, so these puts change what the server
		// sends next: a later modified_dtm and a new title.
		Map<String, Object> served = serverCourse(0);
		served.put("modified_dtm", 1700000900L);
		served.put("title", "Plants and Light, second edition");
		Activity manage = open(open(home, R.id.my_course), R.id.manage_course);
		ViewGroup grid = manage.findViewById(R.id.unit_item);
		// collapssyn marks the tile for sync; sync_selected then asks for confirmation.
		tile(grid, "NTX1001").findViewById(R.id.collapssyn).performClick();
		confirm(manage, R.id.sync_selected);
		AppHost.runServices();
		File json = new File(course, "NTX1001_1700000900.json");
		// Waits up to 400 idles until the task is gone and the json named after 1700000900 exists,
		// since either may come first.
		for (int i = 0; i < 400 && (DownloadService.tasks.containsKey("NTX1001") || !json.exists()); i++) {
			AppHost.idle();
		}
		Properties txt = new Properties();
		try (FileInputStream in = new FileInputStream(new File(course, "NTX1001_1700000900.txt"))) {
			txt.load(in);
		}
		assertEquals("Plants and Light, second edition", txt.getProperty("courses_title"));
		assertTrue(json.length() > 0);
		// The files named after the old value 1700000500 are removed, so only one version of the
		// course is kept.
		assertFalse(new File(course, "NTX1001_1700000500.txt").exists());
		assertFalse(new File(course, "NTX1001_1700000500.json").exists());
		// The same grid is reused after the sync: marking with collaps and removing deletes the
		// whole course folder.
		tile(grid, "NTX1001").findViewById(R.id.collaps).performClick();
		confirm(manage, R.id.remove_selected);
		assertFalse(course.exists());
	}

	@Test
	public void removeDeletesTheMarkedCourse() throws Exception {
		Activity home = AppHost.start();
		File plants = AppHost.downloadCourse(home, "1001");
		File reading = AppHost.downloadCourse(home, "1003");
		Activity manage = open(open(home, R.id.my_course), R.id.manage_course);
		ViewGroup grid = manage.findViewById(R.id.unit_item);
		tile(grid, "NTX1001").findViewById(R.id.collaps).performClick();
		confirm(manage, R.id.remove_selected);
		assertFalse(plants.exists());
		assertTrue(new File(reading, "Content").isDirectory());
		assertEquals(1, grid.getChildCount());
		// Idles up to 100 times until the newest log has type 3; its description3 must name the
		// removed course.
		for (int i = 0; i < 100 && !"3".equals(CourseServer.logs.get(CourseServer.logs.size() - 1).get("type")); i++) {
			AppHost.idle();
		}
		assertEquals("1001", CourseServer.logs.get(CourseServer.logs.size() - 1).get("description3"));
		manage.findViewById(R.id.my_course).performClick();
		// After a removal, returning to My Courses carries statusCode 5.
		assertEquals("5", AppHost.nextIntent(manage).getStringExtra("statusCode"));
	}

	@Test
	public void pushMessageSyncsTheCourseAndOpensMyCourses() throws Exception {
		Activity home = AppHost.start();
		File course = AppHost.downloadCourse(home, "1001");
		serverCourse(0).put("modified_dtm", 1700000900L);
		// userdata is itself a JSON document escaped inside the outer string; title is what the
		// dialog must show.
		String data = "{\"title\":\"Plants and Light was updated\",\"userdata\":\"{\\\"custom\\\":{\\\"t\\\":\\\"0\\\",\\\"i\\\":1001}}\"}";
		// A plain file beside the course folder must not disturb the sync.
		new File(course.getParentFile(), "readme.txt").createNewFile();
		// the tablet hears push messages on its splash screen: the app is started again
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Drops launches made while the splash screen started, so nextIntent returns the one the
		// dialog's button makes.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		splash.sendBroadcast(new Intent(splash.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", data));
		AppHost.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Plants and Light was updated", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MyCourseActivity.class.getName(), AppHost.nextIntent(splash).getComponent().getClassName());
		AppHost.runServices();
		File txt = new File(course, "NTX1001_1700000900.txt");
		for (int i = 0; i < 400 && (DownloadService.tasks.containsKey("NTX1001") || !txt.exists()); i++) {
			AppHost.idle();
		}
		assertTrue(txt.exists());
		assertFalse(new File(course, "NTX1001_1700000500.txt").exists());
	}

	/** Taps a toolbar button and returns the screen it opens. */
	static Activity open(Activity from, int button) throws Exception {
		// Idles first so pending work on the current screen finishes before its button is tapped.
		AppHost.idle();
		from.findViewById(button).performClick();
		return AppHost.next(from);
	}

	/** Taps the button and answers "Yes" in its confirmation. */
	static void confirm(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The confirming Yes sits on the negative button, so that is the one checked and tapped;
		// the idle then runs the removal or sync it starts.
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
	}

	/**
	 * Matches the tile's course_item_code text exactly; no match fails the test.
	 */
	static View tile(ViewGroup grid, String code) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView text = grid.getChildAt(i).findViewById(R.id.course_item_code);
			if (code.equals(text.getText().toString())) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no tile " + code);
	}

	/** The server stand-in's own catalogue entry for a course, to change its copy. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> serverCourse(int index) throws Exception {
		// catalogue is a private static field, so reflection reads it with a null receiver; its
		// courses list is indexed in catalogue order.
		Field catalogue = CourseServer.class.getDeclaredField("catalogue");
		catalogue.setAccessible(true);
		return ((List<Map<String, Object>>) ((Map<String, Object>) catalogue.get(null)).get("courses")).get(index);
	}
}
