package com.ralnoro.nettext.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.galvalin.activity.AuthCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONArray;

/**
 * Shared helpers and session state of both UIs: the course data folder, network checks, the
 * usage-log requests, the lock password hash and the Google sign-in token request.
 */
public class AppUtils {

	/** Analytics screen names, sent as "&cd". */
	public static final String collectionsScreen = "Collections Screen";
	public static final String schoolsListingScreen = "Schools Listing Screen";
	public static final String searchCoursesScreen = "Search Courses Screen";
	public static final String searchResultScreen = "Search Result Screen";
	public static final String courseDetailsScreen = "Course Details Screen";
	public static final String myCoursesScreen = "My Courses Screen";
	public static final String manageCourseScreen = "Manage Course Screen";
	public static final String unitListingScreen = "Unit Listing Screen";
	public static final String itemListingScreen = "Item Listing Screen";
	public static final String documentViewerScreen = "Document Viewer Screen";
	public static final String videoViewerScreen = "Video Viewer Screen";
	public static final String audioViewerScreen = "Audio Viewer Screen";
	public static final String imageViewerScreen = "Image Viewer Screen";
	public static final String examViewerScreen = "Exam Viewer Screen";
	public static final String notesScreen = "Notes Screen";
	public static final String feedbackScreen = "Feedback Screen";

	/** The signed-in user, shared by every screen. */
	public static final Session collectionInfo = new Session();
	/** Push registration id, sent as device_id in the usage logs. */
	public static String pushRegistrationId;
	/** Id of the school chosen in the catalogue, 0 for all schools. */
	public static int schoolId;
	/** Questions (exam_questions) of the exam open in the page viewer. */
	public static JSONArray examQuestions;
	/** Index of the highlighted question of the open exam. */
	public static int questionIndex;
	/** Screen width divided by the page image width. */
	public static float scale;
	/** Page image height. */
	public static int pageHeight;
	/** Screen width and height in pixels. */
	public static int screenWidth;
	public static int screenHeight;

	/** Folder on external storage that holds the downloaded courses and the notes. */
	public static String getExternalDataPath(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "NetText");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** True when the active network is connected. Shows nothing: callers tell the user. */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Sends a usage-log GET on a worker thread; the reply is not used. */
	public static void fetchUrlContent(final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(3000);
					connection.setReadTimeout(3000);
					readStreamToBytes(connection.getInputStream());
					connection.disconnect();
				} catch (Exception e) {
					Log.e("tag", "log request failed: " + url, e);
				}
			}
		}).start();
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readStreamToBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** MD5 of the UTF-8 text as lower-case hex: the form of a course's lock password. */
	public static String signString(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Ends the session of the given status code. The server keeps no session to close (it has no
	 * logout call), so the app forgets the status code and the Google token.
	 */
	public static void logoutUser(String statusCode) {
		collectionInfo.setStatusCode(null);
		collectionInfo.setAuthToken(null);
	}

	/** Asks the account manager for a Drive token; AuthTokenCallback passes it to callback. */
	public static void requestAuthToken(Account account, Activity activity, AuthCallback callback) {
		AccountManager.get(activity).getAuthToken(account,
				"oauth2:https://www.googleapis.com/auth/drive", null, activity,
				new AuthTokenCallback(callback, account), null);
	}

	/** The signed-in user: Google account and token, and the server's status code. */
	public static class Session {
		private String accountName;
		private String statusCode;
		private String authToken;
		private String driveFileId;
		private String sessionKey;
		private String testId;

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public String getStatusCode() {
			return statusCode;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public String getAuthToken() {
			return authToken;
		}

		public void setAuthToken(String authToken) {
			this.authToken = authToken;
		}

		public String getDriveFileId() {
			return driveFileId;
		}

		public void setDriveFileId(String driveFileId) {
			this.driveFileId = driveFileId;
		}

		/** Account of the last test submit. */
		public void setSessionKey(String sessionKey) {
			this.sessionKey = sessionKey;
		}

		/** Token of the last test submit. */
		public void setTestId(String testId) {
			this.testId = testId;
		}
	}
}
