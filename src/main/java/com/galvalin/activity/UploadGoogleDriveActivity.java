/*
 * Opens a plain screen and uploads the course-count XML file from the app's external data folder
 * to Google Drive. The upload runs in GoogleDriveUploadTask on a new thread. createDriveService
 * builds a Drive client from an account credential, using the Android HTTP transport and Gson.
 */
package com.galvalin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

public class UploadGoogleDriveActivity extends Activity {

	/**
	 * Created during construction, so it is bound to the main thread's looper.
	 */
	Handler handler = new Handler();

	protected static Drive createDriveService(
			GoogleAccountCredential credential) {
		return new Drive.Builder(AndroidHttp.newCompatibleTransport(),
				new GsonFactory(), credential).build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		File xmlFile = new File(new StringBuilder().append(
				AppUtils.getExternalDataPath(this)).append(
				"/Drive/NumberofCourse.xml").toString());
		// Runs on a separate thread so the network work does not block the main thread.
		new Thread(new GoogleDriveUploadTask(UploadGoogleDriveActivity.this,
				xmlFile)).start();

	}

}
