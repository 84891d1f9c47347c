package com.galvalin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

public class UploadGoogleDriveActivity extends Activity {

	Handler handler = new Handler();

	protected static com.google.b.b.a.a_2 createDriveService(
			com.google.b.a.b.a.a.b.a.a_2 credential) {
		return new com.google.b.b.a.b(com.google.b.a.a.a.a.a_2.a(),
				new com.google.b.a.d.a.a_2(), credential).a();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		File xmlFile = new File(new StringBuilder().append(
				AppUtils.getExternalDataPath(this)).append(
				"/Drive/NumberofCourse.xml").toString());
		new Thread(new GoogleDriveUploadTask(UploadGoogleDriveActivity.this,
				xmlFile)).start();

	}

}
