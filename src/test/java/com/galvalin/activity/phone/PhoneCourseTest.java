/*
 * Robolectric tests that drive the phone MainActivity from the collections into the sample course
 * NTX1001: its detail, the download and calendar buttons, My Courses sync and removal, and a push
 * message that opens a course. Each test takes the host from PhoneTests.main. The My Courses tests
 * first write a course folder with a properties file, so the grid has a course to list. Their
 * checks read the service intent that was started and the requests that CourseServer logged.
 * Dialog choices are made by clicking a button of ShadowDialog's latest dialog, so that click must
 * come right after the step that opens the dialog.
 */
package com.galvalin.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.R;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CourseServer;

/** J12 course detail, J13 download button, J37 calendar, J16/J17 sync and remove, J18 push. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCourseTest {

	/**
	 * Clicks the parent of the first card's viewroot and waits until the current fragment's view
	 * shows a non-empty course_title, the sign that the detail has loaded; returns that view.
	 */
	private static View openCourse(MainActivity main) throws Exception {
		((View) main.findViewById(R.id.viewroot).getParent()).performClick();
		PhoneTests.until(main, () -> main.current() != null && main.current().getView() != null
				&& PhoneTests.text(main.current().getView(), R.id.course_title).length() > 0);
		return main.current().getView();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real button paddings for the layout
	public void courseDetailDownloadAndCalendar() throws Exception {
		MainActivity main = PhoneTests.main();
		View course = openCourse(main);
		assertEquals("NTX1001", PhoneTests.text(course, R.id.course_code));
		// The flip view of the sample course holds two unit pages.
		assertEquals(2, ((com.aphidmobile.flip.FlipViewController) course.findViewById(R.id.flipView)).getAdapter().getCount());
		// Opening the detail also starts HelpDescActivity, and that intent is consumed here,
		// before the download click starts its service.
		assertEquals(HelpDescActivity.class.getName(), AppHost.nextIntent(main).getComponent().getClassName());
		course.findViewById(R.id.course_download).performClick();
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("NTX1001", download.getStringExtra("code"));
		// The download button stays disabled after the click, until the broadcast below.
		assertFalse(course.findViewById(R.id.course_download).isEnabled());
		// A local "download-event" broadcast carrying the course code is delivered while idling,
		// and it enables the calendar button checked next.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("download-event").putExtra("code", "NTX1001"));
		AppHost.idle();
		assertTrue(course.findViewById(R.id.course_calendar).isEnabled());
		for (int id : new int[] { R.id.course_calendar, R.id.course_notes, R.id.course_download }) {
			// The resource entry name labels a failure, so it shows which of the three button
			// pictures is cut off.
			assertTrue(main.getResources().getResourceEntryName(id), PhoneTests.pictureWhole((ImageView) course.findViewById(id)));
		}
		course.findViewById(R.id.course_calendar).performClick();
		Intent reminder = AppHost.nextIntent(main);
		// The calendar button starts an insert intent whose event title is the course title.
		assertEquals(Intent.ACTION_INSERT, reminder.getAction());
		assertEquals("Plants and Light", reminder.getStringExtra(CalendarContract.Events.TITLE));
	}

	/** The sample course's folder as a download leaves it, with its properties file. */
	private static File courseOnDisk() throws Exception {
		// Creates the course's folder under the external data path and writes a properties file
		// into it, returning the folder.
		File dir = new File(AppUtils.getExternalDataPath(RuntimeEnvironment.getApplication()), "NTX1001");
		dir.mkdirs();
		// The number in the file name matches modified_dtm; the sync test expects the request URL
		// to hold course_id 1001 and since=1700000500.
		FileWriter out = new FileWriter(new File(dir, "NTX1001_1700000500.txt"));
		out.write("code=NTX1001\ncourses_title=Plants and Light\ncourse_id=1001\nmodified_dtm=1700000500\n");
		out.close();
		return dir;
	}

	/** My Courses opened from the collections, its first course selected. */
	private static GridView myCourses(MainActivity main) throws Exception {
		main.findViewById(R.id.main_btn_manage).performClick();
		GridView grid = (GridView) PhoneTests.shown(main).getView().findViewById(R.id.result_grid);
		// Each cell is built fresh for position 0; the first course must already be the written
		// one before it is selected with id 0.
		assertEquals("Plants and Light", PhoneTests.text(grid.getAdapter().getView(0, null, grid), R.id.course_title));
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		return grid;
	}

	/**
	 * Clicks btn_remove and confirms with the dialog's negative button, then waits until
	 * CourseServer has logged at least one request.
	 */
	private static void remove(MainActivity main) throws Exception {
		main.current().getView().findViewById(R.id.btn_remove).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		PhoneTests.until(main, () -> !CourseServer.logs.isEmpty());
	}

	@Test
	public void myCoursesSyncAndRemove() throws Exception {
		File dir = courseOnDisk();
		MainActivity main = PhoneTests.main();
		GridView grid = myCourses(main);
		// Sync is confirmed through the negative button as well, and after idling the started
		// service must carry isForce true.
		main.current().getView().findViewById(R.id.btn_sync).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertTrue(sync.getBooleanExtra("isForce", false));
		assertTrue(sync.getStringExtra("downloadJsonUrl").contains("course/1001?since=1700000500"));
		remove(main);
		// After the removal the folder is gone, the grid is empty and the button layout is hidden.
		assertFalse(dir.exists());
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(View.INVISIBLE, main.current().getView().findViewById(R.id.btn_layout).getVisibility());
		// The removal log sends the course id as description3, together with the device_id stored
		// in the "push" preferences.
		assertEquals("1001", CourseServer.logs.get(0).get("description3"));
		assertEquals(main.getSharedPreferences("push", 0).getString("device_id", null),
				CourseServer.logs.get(0).get("device_id"));
	}

	@Test
	public void removeACourseWhoseFilesAreAlreadyGone() throws Exception {
		File dir = courseOnDisk();
		MainActivity main = PhoneTests.main();
		GridView grid = myCourses(main);
		// The file and then the now-empty folder are deleted, because File.delete removes a
		// directory only when it is empty.
		new File(dir, "NTX1001_1700000500.txt").delete(); // meanwhile deleted from the storage
		dir.delete();
		remove(main);
		assertEquals(0, grid.getAdapter().getCount());
		// With no files left, the grid still empties, and the logged description3 is the empty
		// string instead of "1001".
		assertEquals("", CourseServer.logs.get(0).get("description3"));
	}

	@Test
	public void pushMessageOpensItsCourse() throws Exception {
		MainActivity main = PhoneTests.main();
		// Shown dialogs are counted before the broadcast, so the check below asks for exactly one
		// new dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		main.sendBroadcast(new Intent(main.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE").putExtra("pw_data_json_string",
				"{\"title\":\"Story Time updated\",\"userdata\":\"{\\\"custom\\\":{\\\"t\\\":\\\"0\\\",\\\"i\\\":1003}}\"}"));
		AppHost.idle();
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PhoneTests.until(main, () -> main.current() != null && main.current().getView() != null
				&& PhoneTests.text(main.current().getView(), R.id.course_title).length() > 0);
		assertEquals("Story Time", PhoneTests.text(main.current().getView(), R.id.course_title));
		assertEquals("Story Time updated", main.titleView.getText().toString());
	}
}
