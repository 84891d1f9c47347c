/*
 * Checks the tablet's start and account flows: a course left on disk in a folder named by code and
 * number, registering a signed-in account with CourseServer, signing in from a login button,
 * logging out, and the settings screen. Results are read from CourseServer's records (logins,
 * securePaths), the static AppUtils.collectionInfo, the visibility of the login and logout
 * buttons, stored preferences and the service intents the app starts. Sign-in from a button is
 * answered through Screens.signIn, which registers the device account with a token and sends the
 * chooser's answer back to the screen that asked.
 */
package com.galvalin.activity.tablet;

import static com.galvalin.activity.tablet.Screens.shown;
import static com.galvalin.activity.tablet.Screens.signIn;
import static com.galvalin.activity.tablet.Screens.tap;
import static com.galvalin.activity.tablet.Screens.texts;
import static com.galvalin.activity.tablet.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.MyCourseActivity;
import com.galvalin.activity.NetTextsActivity;
import com.galvalin.activity.R;
import com.galvalin.activity.SettingsActivity;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.PrefsHelper;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.CourseServer;

/** The tablet's start, sign-in, courses of the user, logout and settings (J01, J03-J06). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class TabletStartTest {

	/** J01: a course kept on disk by an older version (folder "<code>_<date>") opens My Courses. */
	@Test
	public void startWithCourseOnDiskOpensMyCourses() throws Exception {
		// The folder is named by the course code and a number joined by an underscore, and the
		// files inside repeat that name.
		File old = new File(AppUtils.getExternalDataPath(RuntimeEnvironment.getApplication()),
				"NTX1001_1700000500");
		old.mkdirs();
		// The .txt file holds the course's fields as key=value lines, one per line.
		try (FileWriter w = new FileWriter(new File(old, "NTX1001_1700000500.txt"))) {
			w.write("code=NTX1001\ncourses_title=Plants and Light\ngrades=3,4\ncourses_subject=Science\n"
					+ "modified_dtm=1700000500\ncourse_id=1001\nicon_file_name=course_1001.png\nlock_item=false\n");
		}
		// An empty JSON object is enough here; the test reads nothing from it.
		try (FileWriter w = new FileWriter(new File(old, "NTX1001_1700000500.json"))) {
			w.write("{}");
		}
		new File(old, "Content").mkdir();
		// The icon is copied from a path relative to the working directory; Files.copy throws if
		// the file is missing there or already exists at the target.
		Files.copy(Paths.get("stubs/server-data/files/course_1001.png"), new File(old, "Content/course_1001.png").toPath());
		Activity home = AppHost.start();
		// With a course on disk, start must land on My Courses and pass the signed-in account as
		// the "accountName" extra.
		assertTrue(home instanceof MyCourseActivity);
		assertEquals(AppHost.ACCOUNT, home.getIntent().getStringExtra("accountName"));
		// After start, the .txt must be found in a folder named by the code alone, beside the old
		// folder.
		assertTrue(new File(old.getParentFile(), "NTX1001/NTX1001_1700000500.txt").exists());
	}

	/** J03: the chooser's account and its token are registered with the server; the home screen offers logout. */
	@Test
	public void signInRegistersTheAccount() throws Exception {
		Activity home = AppHost.start();
		// The first recorded login must carry the account, token-1 and the name "learner".
		Map<String, Object> login = CourseServer.logins.get(0);
		assertEquals(AppHost.ACCOUNT, login.get("auth_user"));
		assertEquals("token-1", login.get("auth_token"));
		assertEquals("learner", login.get("auth_name"));
		// The authentication call must have reached the server on a path recorded as secure.
		assertTrue(CourseServer.securePaths.contains("/userAuthenticate"));
		assertTrue(shown(home, R.id.logout));
		assertFalse(shown(home, R.id.login));
		assertEquals(AppHost.ACCOUNT, AppUtils.collectionInfo.getAccountName());
	}

	/** J04: signing in from a login button downloads the courses that the server lists for that user. */
	@Test
	public void signInDownloadsTheUsersCourses() throws Exception {
		Activity home = AppHost.start();
		// Logging out first hides logout and shows login, so the next tap can start a fresh
		// sign-in.
		tap(home, R.id.logout);
		// An empty plain file is put beside the course folders; the sign-in must still end with
		// exactly the two course codes.
		new File(AppUtils.getExternalDataPath(home), "readme.txt").createNewFile();
		tap(home, R.id.login);
		signIn(home, "learner@mail.example");
		Set<String> codes = new TreeSet<>();
		// Each poll drains every started service intent into the sorted set, so repeats of a code
		// count once, and the wait ends once two codes are in.
		waitFor(() -> {
			Intent service;
			while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				codes.add(service.getStringExtra("code"));
			}
			return codes.size() >= 2;
		});
		// Comparing the whole set proves no third course download was started.
		assertEquals("[NTX1001, RDG1003]", codes.toString());
		assertTrue(shown(home, R.id.logout));
	}

	/** J05: logout forgets the user and swaps the buttons. */
	@Test
	public void logoutSwapsTheButtons() throws Exception {
		Activity home = AppHost.start();
		tap(home, R.id.logout);
		assertTrue(shown(home, R.id.login));
		assertFalse(shown(home, R.id.logout));
		// Logout must clear both the account name and the status code in the shared
		// collectionInfo.
		assertNull(AppUtils.collectionInfo.getAccountName());
		assertNull(AppUtils.collectionInfo.getStatusCode());
	}

	/** J06: settings show the user, store the two switches on "sync" and log out. */
	@Test
	public void settingsStoreSwitchesAndLogOut() throws Exception {
		// Without a course on disk, start must land on NetTextsActivity, unlike the first test.
		assertTrue(AppHost.start() instanceof NetTextsActivity);
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(AppHost.ACCOUNT, ((TextView) settings.findViewById(R.id.user_email_txt)).getText().toString());
		// After these two taps the stored values must be "true" for auto_sync_course and "false"
		// for auto_remove_course; preferences hold them as strings.
		tap(settings, R.id.switch_sync);
		tap(settings, R.id.btn_sync);
		assertEquals("true", PrefsHelper.getPreference(settings, "auto_sync_course"));
		assertEquals("false", PrefsHelper.getPreference(settings, "auto_remove_course"));
		tap(settings, R.id.login_logout_btn);
		// Logging out from settings must blank the shown email and clear the shared account name.
		assertEquals("", ((TextView) settings.findViewById(R.id.user_email_txt)).getText().toString());
		assertNull(AppUtils.collectionInfo.getAccountName());
	}
}
