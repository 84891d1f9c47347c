package com.galvalin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.CourseServer;

/**
 * Runs the app as its host does in the tests and in the start command: the course server
 * stand-in up, the sign-in chooser answered with a device account, and each activity that a
 * screen starts created and shown in turn.
 */
public final class AppHost {

	public static final String ACCOUNT = "learner@example.com";
	private static final long WAIT_MS = 20000;

	private AppHost() {
	}

	/**
	 * The course server stand-in up inside this JVM, with a fresh catalogue and no records, and a
	 * fresh app database (its helper is a static singleton that outlives each test's files).
	 */
	public static void startServer() throws Exception {
		CourseServer.start();
		CourseServer.reset();
		java.lang.reflect.Field database = com.ralnoro.nettext.data.CourseDatabase.class.getDeclaredField("instance");
		database.setAccessible(true);
		database.set(null, null);
	}

	/**
	 * Launches SplashActivity, answers the sign-in and returns the home screen; the splash screen,
	 * which has finished, is then paused, stopped and destroyed as the system does.
	 */
	public static Activity start() throws Exception {
		startServer();
		Account account = new Account(ACCOUNT, "com.google");
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(accounts).addAccount(account);
		accounts.setAuthToken(account, "oauth2:https://www.googleapis.com/auth/drive", "token-1");

		ActivityController<SplashActivity> splashScreen = Robolectric.buildActivity(SplashActivity.class).setup();
		Activity splash = splashScreen.get();
		ShadowActivity.IntentForResult authStart = shadowOf(splash).getNextStartedActivityForResult();
		Activity auth = Robolectric.buildActivity(GoogleAuthenticateActivity.class, authStart.intent)
				.setup().get();
		ShadowActivity.IntentForResult chooser = shadowOf(auth).getNextStartedActivityForResult();
		shadowOf(auth).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!auth.isFinishing() && System.currentTimeMillis() < end) {
			idle();
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		shadowOf(splash).receiveResult(authStart.intent, shadowOf(auth).getResultCode(),
				shadowOf(auth).getResultIntent());
		Activity home = next(splash);
		if (splash.isFinishing()) {
			splashScreen.pause().stop().destroy();
		}
		return home;
	}

	/** Waits for the next activity that {@code from} starts, and returns it shown. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = nextIntent(from);
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the next intent that {@code from} starts; fails after a bound. */
	public static Intent nextIntent(Activity from) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			Intent intent = shadowOf(from).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			idle();
		}
		throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
	}

	/** Runs the main looper's due work, then gives background threads a moment. */
	public static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the view, its window laid out, is shown whole: not cut by its parents or the window's edges. */
	public static boolean shownWhole(View view) throws InterruptedException {
		idle();
		Rect shown = new Rect();
		return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
	}

	/**
	 * Gets a course onto disk as the app does: its detail screen's add_this_course button, then
	 * the download service it starts. Waits until the course is installed and the server has its
	 * download log (log/2, sent on a thread of its own, which would else reach a later test);
	 * returns its folder.
	 */
	public static File downloadCourse(Activity from, String courseId) throws Exception {
		CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
				new Intent(from, CourseDetailActivity.class).putExtra("courseID", courseId)
						.putExtra("conditionValue", "3")).setup().get();
		long end = System.currentTimeMillis() + WAIT_MS;
		while ((detail.course == null || detail.addCourseButton == null) && System.currentTimeMillis() < end) {
			idle();
		}
		detail.addCourseButton.performClick();
		runServices();
		String code = detail.course.getCode();
		while ((DownloadService.tasks.containsKey(code) || !downloadLogged(courseId))
				&& System.currentTimeMillis() < end) {
			idle();
		}
		File folder = new File(AppUtils.getExternalDataPath(detail), code);
		if (!new File(folder, "Content").isDirectory()) {
			throw new AssertionError("course " + courseId + " not installed");
		}
		return folder;
	}

	private static boolean downloadLogged(String courseId) {
		for (Map<String, String> log : CourseServer.logs) {
			if ("2".equals(log.get("type")) && courseId.equals(log.get("course_id"))) {
				return true;
			}
		}
		return false;
	}

	private static final Map<Class<?>, Service> services = new HashMap<>();

	/** Runs the services the app started, as the system does: one live instance of each class. */
	@SuppressWarnings("unchecked")
	public static void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Service service = services.get(type);
			if (service == null || service.getApplication() != app) {
				service = Robolectric.buildService(type, intent).create().get();
				services.put(type, service);
			}
			service.onStartCommand(intent, 0, 0);
		}
	}
}
