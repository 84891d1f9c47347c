/*
 * Checks the upload screen after sign-in. A course list XML is placed in the app's Drive folder
 * and the saved file id is cleared. The screen is then run until it finishes, and it must leave a
 * new id whose folder holds the same bytes.
 */
package com.galvalin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J36: the host launches UploadGoogleDriveActivity after sign-in; the Drive stand-in keeps the file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class UploadGoogleDriveTest {

	@Test
	public void uploadsTheCourseListToDrive() throws Exception {
		Activity home = AppHost.start();
		File xml = new File(AppUtils.getExternalDataPath(home) + "/Drive/NumberofCourse.xml");
		xml.getParentFile().mkdirs();
		Files.write(xml.toPath(), "<courses><course>NTX1001</course></courses>".getBytes("UTF-8"));
		AppUtils.collectionInfo.setDriveFileId(null);

		Activity upload = Robolectric.buildActivity(UploadGoogleDriveActivity.class).setup().get();
		// Up to 200 idle rounds wait for the screen to finish itself once the upload is done.
		for (int i = 0; i < 200 && !upload.isFinishing(); i++) {
			AppHost.idle();
		}
		String id = AppUtils.collectionInfo.getDriveFileId();
		assertNotNull(id);
		File copy = new File(upload.getFilesDir(), "drive/" + id + "/NumberofCourse.xml");
		assertEquals("<courses><course>NTX1001</course></courses>", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
	}
}
