/*
 * Entry screen that either authenticates the user or starts a sync thread straight away, and also
 * reacts to push notifications. In onCreate, tablets register for push and then either start
 * SplashStartThread with no account or launch GoogleAuthenticateActivity; phones always
 * authenticate. The result arrives in onActivityResult, which stores the account fields and starts
 * the sync thread. Push broadcasts reach handleIntent through showMessage. A push message of type
 * "0" calls openCourse, which locates the course's properties file, starts DownloadService and
 * opens MyCourseActivity.
 */
package com.galvalin.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Toast;

import com.arellomobile.android.push.PushManager;
import com.galvalin.activity.phone.prefs.Utils;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.json.JSONObject;

public class SplashActivity extends Activity {
	String authToken;
	private int requestCode;
	/**
	 * Set just before the tablet path launches the auth screen and checked only there, so that
	 * path launches it at most once per instance.
	 */
	boolean authStarted = false;
	String statusCode;
	private String accountName;

	BroadcastReceiver pushRegisterReceiver = new PushMessageReceiver(this);

	private BroadcastReceiver pushMessageReceiver = new PushAlertHandler(this);

	/**
	 * A push payload takes precedence over a registration id, and the id is kept in the shared
	 * AppUtils.pushRegistrationId. The extras are then stripped from getIntent(), not from the
	 * intent passed in, so registerPush will not see the same event again.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				handlePushMessage(intent.getExtras().getString(
						"PUSH_RECEIVE_EVENT"));
				System.out.println("push message is "
						+ intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			} else if (intent.hasExtra("REGISTER_EVENT")) {
				System.out.println("register device"
						+ intent.getExtras().getString("REGISTER_EVENT"));
				AppUtils.pushRegistrationId = intent.getExtras().getString(
						"REGISTER_EVENT");
			}
			clearPushExtras();
		}
	}

	/* a push registration or message broadcast (PushMessageReceiver) */
	final void showMessage(Intent intent) {
		handleIntent(intent);
	}

	/* "Sync" in the push message dialog (PushSyncClickListener) */
	final void syncFromPush(String pushMessage) {
		handlePushMessage(pushMessage);
	}

	private void startSyncThread(String accountName) {
		SplashStartThread splashStartThread = new SplashStartThread(
				SplashActivity.this, accountName);
		splashStartThread.start();

	}

	@Override
	public void onBackPressed() {
		// back navigation is disabled on the splash screen
	}

	/**
	 * The "userdata" field is itself a JSON string and is parsed a second time. For example,
	 * custom {"t":"0","i":42} calls openCourse("42"); any other t does nothing. A parse error or
	 * missing key is caught and printed, so no course opens.
	 */
	final void handlePushMessage(String pushMessage) {
		JSONObject pushMessageJson;
		try {
			pushMessage.replace("\\", "");
			pushMessageJson = new JSONObject(pushMessage);

			JSONObject userData = new JSONObject(
					pushMessageJson.getString("userdata"));
			if (userData.getJSONObject("custom").getString("t")
					.equalsIgnoreCase("0")) {
				openCourse(userData.getJSONObject("custom").getInt("i") + "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The receivers are registered first and then the push manager is started. A launch intent
	 * that already carries a push payload is handled at once.
	 */
	private void registerPush() {
		registerPushReceivers();
		PushManager pushManager = new PushManager(this, "YOUR_PUSHWOOSH_APP_ID",
				"YOUR_GCM_SENDER_ID");
		pushManager.onStartup(this);

		if (getIntent().hasExtra("PUSH_RECEIVE_EVENT")) {
			handleIntent(getIntent());
		}
	}

	/**
	 * The sync request is sent before the course screen opens. The account data comes from the
	 * shared AppUtils.collectionInfo, not from this activity's fields. Finishing keeps the splash
	 * screen out of the back stack.
	 */
	private void openCourse(final String courseId) {
		this.syncCourse(courseId);

		Intent intent = new Intent(getApplicationContext(),
				MyCourseActivity.class);

		intent.putExtra("accountName", AppUtils.collectionInfo.getAccountName());
		intent.putExtra("statusCode", AppUtils.collectionInfo.getStatusCode());

		startActivity(intent);
		SplashActivity.this.finish();
	}

	/**
	 * Only the first matching key, in this order, is removed. The modified intent is stored back
	 * with setIntent.
	 */
	private void clearPushExtras() {
		Intent intent = getIntent();
		if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
			intent.removeExtra("PUSH_RECEIVE_EVENT");
		} else if (intent.hasExtra("REGISTER_EVENT")) {
			intent.removeExtra("REGISTER_EVENT");
		} else if (intent.hasExtra("UNREGISTER_EVENT")) {
			intent.removeExtra("UNREGISTER_EVENT");
		} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
			intent.removeExtra("REGISTER_ERROR_EVENT");
		} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			intent.removeExtra("UNREGISTER_ERROR_EVENT");
		}
		setIntent(intent);
	}

	/**
	 * An empty path means findCoursePropertiesFile found no match, so only a toast is shown.
	 * Otherwise the course's .txt properties supply every DownloadService extra. The code property
	 * loses its first three characters in the JSON URL, so "ABC123" becomes "123", and a code
	 * shorter than three characters throws StringIndexOutOfBoundsException, which these catch
	 * blocks do not handle.
	 */
	private void syncCourse(String courseId) {
		Properties prop;
		String coursePropertiesPath = findCoursePropertiesFile(courseId);
		if (coursePropertiesPath.equalsIgnoreCase("")) {
			Toast.makeText(this, "Invalid Course data for Sync.",
					Toast.LENGTH_LONG).show();
		} else {
			File propertiesFile = new File(coursePropertiesPath);
			FileInputStream input;
			prop = new Properties();
			try {
				input = new FileInputStream(propertiesFile);
				prop.load(input);
				StringBuilder sb = new StringBuilder();
				sb.append("http://admin.courseware.example/CourseService.svc/"
						+ "course/"
						+ prop.getProperty("code").substring(3)
						+ "?since="
						+ prop.getProperty("modified_dtm")
						+ "&list="
						+ "''"
				);
				String downloadFileName = prop.getProperty("modified_dtm");
				String downloadJsonUrl = sb.toString();
				System.err.println("manage=" + downloadJsonUrl);
				Toast.makeText(this, "Sync is in progress", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(this, DownloadService.class);

				// Drops the file name to get the course folder: "/x/course/info.txt" becomes
				// "/x/course".
				coursePropertiesPath = coursePropertiesPath.substring(0,
						coursePropertiesPath.lastIndexOf("/"));
				File localDirectory = new File(coursePropertiesPath);
				File localCourseFiles[] = localDirectory.listFiles();

				// If the folder holds several .json files, the last one listed overwrites the
				// extra. If it holds none, the extra is never set.
				for (int i = 0; i < localCourseFiles.length; i++) {
					if (localCourseFiles[i].getName().endsWith(".json")) {
						intent.putExtra("localJSONFilePath",
								localCourseFiles[i].getAbsolutePath());
					}
				}
				// When no zip_file_url property exists, the archive URL is built from course_id
				// and modified_dtm, as in ".../<course_id>/<modified_dtm>.zip".
				if (prop.getProperty("zip_file_url") == null) {
					String downloadFileUrl = "http://fileserver.courseware.example/downloads/"
							+ prop.getProperty("course_id")
							+ "/"
							+ prop.getProperty("modified_dtm") + ".zip";
					intent.putExtra("downloadFileUrl", downloadFileUrl);
				} else {
					intent.putExtra("downloadFileUrl",
							prop.getProperty("zip_file_url"));
				}

				intent.putExtra("downloadJsonUrl", downloadJsonUrl);
				// Appending a null modified_dtm yields the text "null", so this extra is never a
				// null string.
				intent.putExtra("fileName",
						new StringBuilder().append(downloadFileName).toString());
				intent.putExtra("code", prop.getProperty("code"));
				intent.putExtra("image", prop.getProperty("icon_file_name"));
				intent.putExtra("grade", prop.getProperty("grades"));
				intent.putExtra("title", prop.getProperty("courses_title"));
				intent.putExtra("subject", prop.getProperty("courses_subject"));
				intent.putExtra("zipsize", prop.getProperty("zip_size"));
				intent.putExtra("isForce", true);
				startService(intent);
				input.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Checks every subfolder of the external data path, loading each .txt file as Properties and
	 * comparing course_id with courseId exactly. The break leaves only the inner loop. It returns
	 * "" if the path is not a directory or nothing matches. A .txt without course_id throws inside
	 * the try and is skipped.
	 */
	private String findCoursePropertiesFile(String courseId) {
		Properties props;
		String result = "";
		File directoryPath = new File(AppUtils.getExternalDataPath(SplashActivity.this));

		if (!directoryPath.isDirectory()) {
			return result;
		} else {

			// every course folder is searched; the last match wins
			for (File file : directoryPath.listFiles()) {
				// listFiles returns null for plain files, which is why the check below exists.
				File[] listOfFiles = file.listFiles();
				// plain files have no listing
				if (listOfFiles == null) {
					continue;
				}

				for (int i = 0; i < listOfFiles.length; i++) {
					if (listOfFiles[i].getName().endsWith(".txt")) {
						String propertiesPath = listOfFiles[i].getAbsolutePath();
						try {
							FileInputStream fins;
							fins = new FileInputStream(propertiesPath);
							props = new Properties();
							props.load(fins);
							fins.close();
							System.out.println(props.getProperty("code")
									+ "  ::::  " + courseId);

							if (props.getProperty("course_id").equals(courseId)) {
								result = propertiesPath;
								break;
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

				}

			}
			return result;
		}

	}

	public void registerPushReceivers() {

		// Both action names are prefixed with the app's package name, so the broadcasts must be
		// sent with those exact actions.
		IntentFilter intentFilter = new IntentFilter(getPackageName()
				+ ".action.PUSH_MESSAGE_RECEIVE");
		registerReceiver(pushMessageReceiver, intentFilter);

		intentFilter = new IntentFilter(getPackageName() + "."
				+ "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
		registerReceiver(pushRegisterReceiver, intentFilter);
	}

	/**
	 * Each unregister has its own try, so a failure on the first, such as a receiver that was
	 * never registered, still lets the second run.
	 */
	public void unregisterPushReceivers() {
		try {
			unregisterReceiver(pushMessageReceiver);
		} catch (Exception e) {
			// pass through
		}

		try {
			unregisterReceiver(pushRegisterReceiver);
		} catch (Exception e) {
			// pass through
		}
	}

	/**
	 * The request code is ignored. When data is null, the fields keep their earlier values (null
	 * on first run) and the sync thread starts anyway.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			accountName = data.getStringExtra("accountName");
			statusCode = data.getStringExtra("statusCode");
			authToken = data.getStringExtra("authToken");
		}
		startSyncThread(accountName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Utils.isTablet(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(R.layout.splash);
		if (Utils.isTablet(getApplicationContext())) {
			registerPush();
			// This manufacturer branch skips authentication and syncs with a null account name.
			if (Build.MANUFACTURER.equals("Amazon")) {
				this.startSyncThread(null);
			} else {
				if (!authStarted) {
					authStarted = true;
					Intent intent = new Intent(SplashActivity.this,
							GoogleAuthenticateActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// The requestCode field is never assigned, so 0 is sent, and onActivityResult
					// does not check it.
					startActivityForResult(intent, requestCode);
				}
			}

		} else {
			// The phone path authenticates without the authStarted guard and never registers for
			// push.
			Intent intent = new Intent(SplashActivity.this,
					GoogleAuthenticateActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning false means no options menu is shown on this screen.
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// handleIntent reads its extras from getIntent() in clearPushExtras, so the new intent has
		// to be installed first. It is then replaced by an empty intent so the event is not
		// handled again.
		setIntent(intent);
		handleIntent(intent);
		setIntent(new Intent());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Receivers are registered only while the screen is in the foreground: they are dropped
		// here and registered again in onResume.
		unregisterPushReceivers();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerPushReceivers();
	}

}
