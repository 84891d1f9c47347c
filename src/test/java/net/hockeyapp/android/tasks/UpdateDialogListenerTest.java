/*
 * Checks the update dialog of CheckUpdateTask under Robolectric. With version info cached,
 * pressing the positive button must reset the cache to "[]". It must also write the cached
 * versions, plus a newline, as the whole of updates_shown.json in the activity's files folder.
 */
package net.hockeyapp.android.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import net.hockeyapp.android.utils.VersionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogListenerTest {

	@Test
	public void showClearsTheCacheAndHandsTheVersionsOn() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String versions = "[{\"version\":\"2\"}]";
		VersionCache.setVersionInfo(activity, versions);

		new CheckUpdateTask(activity, true).showDialog();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click queued there, so the asserts see its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[]", VersionCache.getVersionInfo(activity));
		assertEquals(versions + "\n", new String(Files.readAllBytes(new File(
				activity.getFilesDir(), "updates_shown.json").toPath())));
	}
}
