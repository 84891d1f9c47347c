package net.hockeyapp.android.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import net.hockeyapp.android.d.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportDialogTest {

	@Test
	public void sendClearsStoredListAndHandsReportsOn() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String reports = "[{\"id\":\"r1\"}]";
		e.a(activity, reports);

		new a_2(activity, true).a();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[]", e.a(activity));
		assertEquals(reports + "\n", new String(Files.readAllBytes(new File(
				activity.getFilesDir(), "crash_reports_sent.json").toPath())));
	}
}
