/*
 * Exercises the download service end to end on a tablet landscape configuration against
 * CourseServer, which serves the catalogue and course archives. AppHost.downloadCourse returns a
 * finished course folder whose extracted files are compared byte for byte with the sources in
 * FILES. For work in the middle of a download, startHeld taps add_this_course and swaps in a
 * progress listener that blocks the download thread on a latch; the test acts, then counts the
 * latch down, and waitFor idles until DownloadService.tasks drops the course code.
 */
package com.galvalin.activity.tablet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.CourseDetailActivity;
import com.galvalin.activity.MyDownloadActivity;
import com.galvalin.activity.R;
import com.ralnoro.nettext.connection.DownloadListener;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.connection.DownloadThread;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.CourseServer;

/** J13 download a course, J14 My Downloads, J15 pause and resume with the screen, J41 usage logs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class DownloadJobsTest {

	/**
	 * Relative to the working directory; holds the files packed into course archives, used as the
	 * expected extracted content.
	 */
	static final File FILES = new File("stubs/server-data/files");

	@Test
	public void downloadsTwoCourses() throws Exception {
		Activity home = AppHost.start();
		File plants = AppHost.downloadCourse(home, "1001");
		File reading = AppHost.downloadCourse(home, "1003");

		Properties txt = new Properties();
		// The course's settings file is in Properties format and named by course code and the
		// catalogue's modified_dtm value, as the sync test shows by changing that value.
		try (FileInputStream in = new FileInputStream(new File(plants, "NTX1001_1700000500.txt"))) {
			txt.load(in);
		}
		assertEquals("Plants and Light", txt.getProperty("courses_title"));
		assertEquals("1001", txt.getProperty("course_id"));
		assertTrue(new File(plants, "NTX1001_1700000500.json").length() > 0);
		assertFalse(new File(plants, "1700000500.zip").exists());
		assertArrayEquals(Files.readAllBytes(new File(FILES, "photosynthesis.html").toPath()),
				Files.readAllBytes(new File(plants, "Content/photosynthesis.html").toPath()));
		assertTrue(new File(reading, "Content/morning.mp3").isFile());
		assertTrue(CourseServer.securePaths.contains("/course/1001"));
	}

	/** J13: an archive whose files sit in a folder, and a course text in a multi-byte script, are kept whole. */
	@Test
	public void archiveFolderAndMultiByteTextAreKept() throws Exception {
		Activity home = AppHost.start();
		// new char[80] is 80 NUL characters, each replaced by the sentence, so desc is the
		// 17-character sentence 80 times: 1360 characters, 4080 bytes in UTF-8 at three bytes
		// each.
		String desc = new String(new char[80]).replace("\0", "植物は日光を使って養分を作ります。");
		CourseServer.list("courses").get(0).put("desc", desc);
		// Archive entries are placed under pages/, so the extracted file must keep that folder
		// inside Content.
		CourseServer.zipFolder = "pages/";
		File plants = AppHost.downloadCourse(home, "1001");
		assertArrayEquals(Files.readAllBytes(new File(FILES, "photosynthesis.html").toPath()),
				Files.readAllBytes(new File(plants, "Content/pages/photosynthesis.html").toPath()));
		String json = new String(Files.readAllBytes(new File(plants, "NTX1001_1700000500.json").toPath()), StandardCharsets.UTF_8);
		assertTrue(json.contains(desc));
	}

	/** J13: the system, restarting the service after the app's process died, hands it no intent. */
	@Test
	public void restartWithoutAnIntentAsksForNoFurtherRestart() {
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// The null intent and start id 1 reproduce that restart; returning START_NOT_STICKY keeps
		// the system from scheduling another.
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
	}

	@Test
	public void usageLogsReachTheServerWithSignInAndDeviceIds() throws Exception {
		Activity home = AppHost.start();
		// A search for plants comes first so a search log is sent alongside the download's logs.
		Activity search = MyCoursesJobsTest.open(home, R.id.search_course);
		((TextView) search.findViewById(R.id.fragment_container).findViewById(R.id.search_course)).setText("plants");
		search.findViewById(R.id.show_course).performClick();
		AppHost.downloadCourse(home, "1001");
		// Logs are sent in the background; idle up to 100 times until at least three have arrived.
		for (int i = 0; i < 100 && CourseServer.logs.size() < 3; i++) {
			AppHost.idle();
		}
		String device = home.getSharedPreferences("push", 0).getString("device_id", null);
		Set<String> types = new TreeSet<>();
		for (Map<String, String> log : CourseServer.logs) {
			types.add(log.get("type"));
			assertEquals(device, log.get("device_id"));
			assertEquals("1.0", log.get("description1"));
			assertEquals("5", log.get("desint1"));
			// The search log, type 4, carries course_id 0 and a description2 starting with a space
			// and keyword:plants; the others carry 1001. String.valueOf turns a missing
			// description2 into "null", so the check fails instead of throwing.
			boolean isSearch = log.get("type").equals("4");
			assertEquals(isSearch ? "0" : "1001", log.get("course_id"));
			assertEquals(isSearch, String.valueOf(log.get("description2")).startsWith(" keyword:plants"));
		}
		// The TreeSet sorts and drops duplicates, so this demands exactly the types 1, 2 and 4
		// however many logs of each arrived.
		assertEquals("[1, 2, 4]", types.toString());
	}

	@Test
	public void myDownloadsShowsProgressAndDropsFinishedRow() throws Exception {
		Activity home = AppHost.start();
		CountDownLatch release = new CountDownLatch(1);
		CourseDetailActivity detail = startHeld(home, "1001", release);
		detail.findViewById(R.id.my_downloads).performClick();
		Activity downloads = AppHost.next(detail);
		ViewGroup grid = downloads.findViewById(R.id.download_item);
		assertEquals(1, grid.getChildCount());
		ViewGroup row = (ViewGroup) grid.getChildAt(0);
		assertEquals("NTX1001", ((TextView) row.findViewById(R.id.course_item_code)).getText().toString());
		assertEquals("Plants and Light", ((TextView) row.findViewById(R.id.course_item_title)).getText().toString());

		release.countDown();
		waitFor("NTX1001");
		// row is still referenced after the grid removes it, so its last text shows the finished
		// 100%.
		assertEquals("100%", ((TextView) row.findViewById(R.id.download_percent)).getText().toString());
		assertEquals(0, grid.getChildCount());
	}

	@Test
	public void leavingMyDownloadsDetachesItsRowsFromTheDownload() throws Exception {
		Activity home = AppHost.start();
		CountDownLatch release = new CountDownLatch(1);
		CourseDetailActivity detail = startHeld(home, "1001", release);
		detail.findViewById(R.id.my_downloads).performClick();
		ActivityController<MyDownloadActivity> downloads = Robolectric.buildActivity(MyDownloadActivity.class,
				AppHost.nextIntent(detail)).setup();
		// progressListener is private, so reflection reads what the task holds once the screen is
		// destroyed.
		Field listener = DownloadThread.class.getDeclaredField("progressListener");
		listener.setAccessible(true);
		downloads.pause().stop().destroy();
		assertNull(listener.get(DownloadService.tasks.get("NTX1001")));
		// The download thread is still waiting inside startHeld's listener; releasing it and
		// waiting lets it finish before the test ends.
		release.countDown();
		waitFor("NTX1001");
	}

	@Test
	public void screenOffPausesAndScreenOnResumes() throws Exception {
		pauseAndResume(AppHost.start());
	}

	/** J15: a server that ignores Range on resume sends the whole archive, which replaces the part. */
	@Test
	public void resumeFromAServerThatIgnoresRange() throws Exception {
		Activity home = AppHost.start();
		CourseServer.ignoreRange = true;
		pauseAndResume(home);
	}

	/** Pauses course 1001's download with the screen after its first bytes, resumes it and checks the files. */
	static void pauseAndResume(Activity home) throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		startHeld(home, "1001", release);
		DownloadThread first = DownloadService.tasks.get("NTX1001");
		// Screen off is broadcast while the thread is blocked after its first bytes; once
		// released, the thread must end within 20 seconds, leaving a non-empty partial archive and
		// no Content folder.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		AppHost.idle();
		release.countDown();
		first.join(20000);
		File course = new File(AppUtils.getExternalDataPath(home), "NTX1001");
		long part = new File(course, "1700000500.zip").length();
		assertTrue(part > 0 && !new File(course, "Content").exists());

		// Screen on, followed by runServices, restarts the download, which must then complete from
		// the partial archive or, with ignoreRange, from a full resend.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		AppHost.idle();
		AppHost.runServices();
		waitFor("NTX1001");
		// Every source file is checked except other courses' images: a name passes if it does not
		// start with course_ or is exactly course_1001.png.
		for (File f : FILES.listFiles((d, n) -> !n.startsWith("course_") || n.equals("course_1001.png"))) {
			assertArrayEquals(f.getName(), Files.readAllBytes(f.toPath()),
					Files.readAllBytes(new File(course, "Content/" + f.getName()).toPath()));
		}
		assertFalse(new File(course, "1700000500.zip").exists());
	}

	/** Taps add_this_course on the course's detail screen and holds its download after the first bytes. */
	static CourseDetailActivity startHeld(Activity home, String courseId, CountDownLatch release) throws Exception {
		CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
				new Intent(home, CourseDetailActivity.class).putExtra("courseID", courseId)).setup().get();
		TextView code = detail.findViewById(R.id.course_code);
		// The course code appears only once the detail has loaded, and it is the key of the task
		// in DownloadService.tasks; idle up to 200 times for it.
		for (int i = 0; i < 200 && code.getText().length() == 0; i++) {
			AppHost.idle();
		}
		detail.findViewById(R.id.add_this_course).performClick();
		AppHost.runServices();
		CountDownLatch reached = new CountDownLatch(1);
		// The first progress call counts reached down and then blocks the download thread until
		// release, for at most 20 seconds; once release has been counted down, later calls return
		// at once.
		DownloadService.tasks.get(code.getText().toString()).setProgressListener(new DownloadListener() {
			public void onProgress(long percent, String done, String total) {
				reached.countDown();
				try {
					release.await(20, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}

			public void onFinish() {
			}
		});
		// Fails if the download has not reported progress within 20 seconds.
		assertTrue(reached.await(20, TimeUnit.SECONDS));
		return detail;
	}

	static void waitFor(String code) throws Exception {
		// Idles up to 400 times while the task is listed, then once more so work posted as it
		// finished also runs.
		for (int i = 0; i < 400 && DownloadService.tasks.containsKey(code); i++) {
			AppHost.idle();
		}
		AppHost.idle();
	}
}
