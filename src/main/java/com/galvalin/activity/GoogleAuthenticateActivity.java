/*
 * Lets the user pick a Google account for Drive access and returns it to the calling screen.
 * onCreate sets the orientation and auto-sync flag, then opens the account chooser with request
 * code 1. onActivityResult puts the chosen account on the credential, builds a Drive client and
 * requests a token through AppUtils.requestAuthToken with a GoogleAuthCallback. finishWithAccount
 * hands the account, status code and token back as the result. syncCourse posts the account as
 * JSON through ResponseFetcher, and syncUserCourses downloads the listed courses that are not yet
 * stored; downloadCourse is a static helper that starts DownloadService for one course.
 */
package com.galvalin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.widget.Toast;

import com.galvalin.activity.phone.prefs.PreferenceHelper;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.galvalin.activity.phone.prefs.Utils;
import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.connection.request.CourseTask;
import com.ralnoro.nettext.connection.request.PostQuestionsTask;
import com.ralnoro.nettext.connection.request.ResponseFetcher;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * this activity is used to authenticate the google account, for access to
 * google drive
 */

public class GoogleAuthenticateActivity extends Activity {
	private Drive driveService;
	private GoogleAccountCredential authorizer;
	String statusCode;
	ApiError authResult;
	boolean autoSync = true;

	/**
	 * The Drive client uses the Android HTTP transport and Gson for JSON, and the credential
	 * authorizes its requests.
	 */
	private Drive buildDriveService(
			GoogleAccountCredential authorizer) {

		Drive.Builder builder = new Drive.Builder(
				AndroidHttp.newCompatibleTransport(),
				new GsonFactory(), authorizer);
		return builder.build();
	}

	/**
	 * this method is used to handle the intent, return activity with result ok
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the account chooser started in onCreate, is handled.
		switch (requestCode) {
		case 1:
			// On cancel or missing extras, the caller still receives RESULT_OK, but with null
			// account and token extras.
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				// "authAccount" is the account-name extra returned by the Android account chooser.
				String accountName = data.getStringExtra("authAccount");
				authorizer.setSelectedAccountName(accountName);
				driveService = buildDriveService(authorizer);
				GoogleAccountManager drive = new GoogleAccountManager(
						getApplicationContext());
				AppUtils.requestAuthToken(drive.getAccountByName(accountName), this,
						new GoogleAuthCallback(this));
			} else {
				finishWithAccount(null, null);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Tablets are locked to landscape and phones to portrait, with either sensor direction
		// allowed.
		if (Utils.isTablet(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(R.layout.main);
		if (getIntent().hasExtra("")) {
			this.autoSync = getIntent()
					.getBooleanExtra("isAutoSync", true);
		} else {
			// Without the extra, phones read the "is_auto_sync" preference, and tablets keep the
			// default of true.
			if (!Utils.isTablet(getApplicationContext())) {
				this.autoSync = PreferenceHelper.getBoolean(
						getApplicationContext(), "is_auto_sync");
			}
		}
		// The main thread's StrictMode policy permits everything, so disk and network work on that
		// thread is not reported.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());

		// The credential asks for the full Drive OAuth scope.
		this.authorizer = GoogleAccountCredential
				.usingOAuth2(
						this,
						"https://www.googleapis.com/auth/drive");
		startActivityForResult(this.authorizer.newChooseAccountIntent(), 1);
	}

	/* finishes the activity, returning the account name and token to the caller */
	protected void finishWithAccount(String accountName, String oauthToken) {
		// The starting intent is reused as the result, so its original extras go back to the
		// caller with the account data. statusCode is whatever the sync path last set, possibly
		// null.
		Intent intent = getIntent();
		intent.putExtra("accountName", accountName);
		intent.putExtra("statusCode", this.statusCode);
		intent.putExtra("authToken", oauthToken);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void syncCourse(String auth_token, String account_name,
			String action_url) {

		// Offline, statusCode is cleared and nothing is sent. Online, the request also needs
		// PostQuestionsTask's network check to pass before the body is set and the fetch starts.
		if (AppUtils.checkNetworkConnection(getApplicationContext())) {
			ResponseFetcher responseFetcher = new ResponseFetcher(
					getApplicationContext(), new SyncCallback(this,
							account_name, auth_token), action_url);
			boolean isOnline = PostQuestionsTask
					.checkNetworkConnection(GoogleAuthenticateActivity.this);
			if (isOnline) {
				responseFetcher.setBody(buildAuthJson(auth_token, account_name));
				responseFetcher.start("");
			}

		} else {
			this.statusCode = null;
		}

	}

	public static void downloadCourse(Context context, CourseInfo course) {
		System.err.println("hi");
		// A running download for the same course code in DownloadService.tasks blocks a second
		// one. Otherwise the course needs a code, grades and a description, or the user sees "No
		// Course Found".
		if (DownloadService.tasks != null
				&& DownloadService.tasks.containsKey(course.getCode())) {
			Toast.makeText(context, "Download already in progress",
					Toast.LENGTH_SHORT).show();
			System.err.println("hi inside condition");
		} else if (course.getCode() != null && course.getGrades() != null
				&& course.getDescription() != null) {
			String jsonUrl = "http://api.courses.example/CourseService.svc/course/"
					+ course.getCourseId() + "?since=0&list=''";
			long fileId = course.getModifiedDate();
			File[] files = new File(AppUtils.getExternalDataPath(context) + "/"
					+ course.getCode()).listFiles();
			boolean alreadyDownloaded = false;
			// listFiles returns null when the course folder does not exist. A ".txt" file in the
			// folder marks the course as already downloaded, and a toast is shown for each such
			// file.
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().endsWith(".txt")) {
						Toast.makeText(context, "File already downloaded",
								Toast.LENGTH_LONG).show();
						alreadyDownloaded = true;
					}
				}
			}
			if (!alreadyDownloaded) {
				Toast.makeText(context, "Download started...", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(context, DownloadService.class);
				intent.putExtra("downloadFileUrl", course.getResource());
				System.err.println(course.getResource());
				intent.putExtra("downloadJsonUrl", jsonUrl);
				// The file name is the modified date as a decimal string; a value of 12345 becomes
				// "12345".
				intent.putExtra("fileName", String.valueOf(fileId));
				intent.putExtra("code", course.getCode());
				intent.putExtra("image", course.getIconFileName());
				intent.putExtra("grade", course.getGrades());
				intent.putExtra("title", course.getTitle());
				intent.putExtra("subject", course.getSubject());
				intent.putExtra("zipsize", course.getZipSize());
				intent.putExtra("lock_item", course.getHasLockedItems());
				intent.putExtra("password", course.getPassword());
				intent.putExtra("isForce", false);
				context.startService(intent);
			}
		} else {
			Toast.makeText(context, "No Course Found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only status_code 5 is acted on; its dev_message holds comma-separated course ids. For
	 * "a,b,a" the second "a" is skipped as a duplicate, and for "a,,b" the empty id is skipped by
	 * the length check. A parse failure is only printed.
	 */
	void syncUserCourses(StringBuilder responseText) {
		try {
			JSONObject jObj = new JSONObject(responseText.toString());
			System.out
					.println("GoogleAuthenticateActivity.syncUserCourse()" + responseText.toString());

			int status_code = jObj.getInt("status_code");

			if (status_code == 5) {
				String devMessageString = jObj.getString("dev_message");
				System.out.println("devMessageString: " + devMessageString);

				String courseIds[] = devMessageString.split(",");
				ArrayList<String> courseAddedToDownload = new ArrayList<String>();

				for (int i = 0; i < courseIds.length; i++) {
					boolean alreadyAdded = false;
					for (int j = 0; j < courseAddedToDownload.size(); j++) {
						String courseAddedToDownloadString = courseAddedToDownload
								.get(j);
						if (courseAddedToDownloadString
								.equals(courseIds[i])) {
							alreadyAdded = true;
							break;
						}

					}
					if (!alreadyAdded) {
						courseAddedToDownload.add(courseIds[i]);
					} else {
						continue;
					}
					System.out.println("course to download: "
							+ courseIds[i]);
					if (courseIds[i].length() > 0) {
						downloadCourseIfNeeded(courseIds[i]);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String buildAuthJson(String token, String accountName) {

		String user = "\"auth_user\":\"" + accountName + "\",";
		String tok = "\"auth_token\":\"" + token + "\",";
		String nick = "\"auth_name\":\""
				+ accountName.substring(0, accountName.indexOf("@")) + "\"";

		return "{" + user + tok + nick + "}";

	}

	/**
	 * findCoursePropertiesFile returns a non-null string, so the compare is done before the null
	 * check on course_id. A missing course leads to fetching its data through CourseTask with a
	 * JsonDownloadCallback.
	 */
	private void downloadCourseIfNeeded(String course_id) {
		String propertiesPath = findCoursePropertiesFile(course_id);
		// An empty result from findCoursePropertiesFile means no downloaded course carries this id.
		if (propertiesPath.equalsIgnoreCase("") && course_id != null) {
			startJsonDownload(course_id);
		}

	}

	private void startJsonDownload(String course_id) {
		new CourseTask(this, new JsonDownloadCallback(this), course_id)
				.execute("");
	}

	/* returns the path of the properties file of the downloaded course, or "" */
	private String findCoursePropertiesFile(String course_id) {

		// Each folder under the data path is scanned, and its ".txt" files are loaded as
		// Properties and compared by "course_id". The break leaves only the inner loop, so a match
		// in a later folder replaces an earlier one. A folder with no match keeps the previous
		// result. A file without course_id throws inside the try and is only printed.
		String result = "";

		final File root = new File(AppUtils.getExternalDataPath(this));
		if (root.isDirectory()) {
			File folders[] = root.listFiles();
			for (int i = 0; i < folders.length; i++) {
				File files[] = folders[i].listFiles();
				// plain files have no listing
				if (files == null) {
					continue;
				}
				String found = result;
				for (int j = 0; j < files.length; j++) {
					if (files[j].getName().endsWith(".txt")) {
						String path = files[j].getAbsolutePath();
						try {

							FileInputStream fis = new FileInputStream(path);
							Properties properties = new Properties();
							properties.load(fis);

							String code = properties.getProperty("code");
							System.out.println(code + "  ::::  " + course_id);

							String courseId = properties.getProperty(
									"course_id");

							if (courseId.equals(course_id)) {
								found = path;
								break;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				result = found;
			}
		} else {
			return result;
		}
		return result;
	}

}
