/*
 * Drives a phone-sized app through a downloaded course's unit screen with Robolectric. Each test
 * reaches the course detail through PhoneCourse.detail, opens a unit by its index, then reads a
 * tab's ListView or taps its rows and checks the Intent each row starts. Viewer activities are
 * then built from those intents to check what they show. enterPassword answers the latest password
 * dialog, and swipeLeft feeds raw touches to a slide screen.
 */
package com.galvalin.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.fragments.CourseFragment;
import com.galvalin.activity.phone.vo.UnitVO;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J20-J28 on a phone: a downloaded course's unit screen, its tabs, the lock and each kind of item. */
@RunWith(RobolectricTestRunner.class)
public class UnitScreensTest {

	@Test
	public void unitPageOpensTheUnitScreen() throws Exception {
		// Unit index 1 is the one titled Practice; opening it must put a CourseFragment in the
		// main content and set the title bar.
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		PhoneCourse.openUnit(main, 1);
		assertTrue(main.current() instanceof CourseFragment);
		assertEquals("Practice", main.titleView.getText().toString());
	}

	@Test
	public void tabsListTheItemsOfTheirKinds() throws Exception {
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		PhoneCourse.openUnit(main, 1);
		assertEquals(3, PhoneCourse.tab(main, 0).getAdapter().getCount());
		// Rows are UnitVO objects, so the adapter's item is cast to read its title; of unit 1's
		// three rows in tab 0, only Plant quiz falls in tab 4.
		ListView tests = PhoneCourse.tab(main, 4);
		assertEquals(1, tests.getAdapter().getCount());
		assertEquals("Plant quiz", ((UnitVO) tests.getAdapter().getItem(0)).getTitle());
		assertEquals(1, PhoneCourse.tab(main, 2).getAdapter().getCount());
		assertEquals(0, PhoneCourse.tab(main, 3).getAdapter().getCount());
	}

	@Test
	public void lockedItemOpensOnlyWithItsPassword() throws Exception {
		MainActivity main = PhoneCourse.detail(1002, "NTX1002");
		PhoneCourse.openUnit(main, 0);
		ListView all = PhoneCourse.tab(main, 0);
		// The course's settings file is found by its .txt ending rather than by name; its
		// lock_item line is read before and after unlocking.
		File txt = new File(AppUtils.getExternalDataPath(main) + "/NTX1002").listFiles((d, n) -> n.endsWith(".txt"))[0];

		all.performItemClick(null, 0, 0);
		enterPassword("guess");
		assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
		assertTrue(new String(Files.readAllBytes(txt.toPath())).contains("lock_item=true"));

		// Clears the launches queued so far, so nextIntent returns the one caused by the correct
		// password.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		all.performItemClick(null, 0, 0);
		enterPassword("secret");
		Intent opened = AppHost.nextIntent(main);
		assertTrue(opened.getData().getPath().endsWith("/NTX1002/Content/plant_facts.pdf"));
		assertTrue(new String(Files.readAllBytes(txt.toPath())).contains("lock_item=false"));
	}

	private static void enterPassword(String password) throws Exception {
		// Reads whichever alert dialog was shown last, so it must be called right after the tap
		// that raises the password prompt; the final idle runs the button's queued work so its
		// toast, file write or launch can be checked.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
	}

	@Test
	public void eachKindOfItemOpensItsFile() throws Exception {
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		PhoneCourse.openUnit(main, 0);
		ListView all = PhoneCourse.tab(main, 0);
		String content = AppUtils.getExternalDataPath(main) + "/NTX1001/Content/";
		// Unit 0 holds one item of each file kind in rows 0 to 3: video, image, audio and PDF.
		// Video, audio and PDF rows launch a typed Intent on the file under Content, while the
		// image row passes the file name in the filename extra.
		Intent video = PhoneCourse.tapRow(main, all, 0);
		assertEquals("video/*", video.getType());
		assertEquals(content + "leaves.mp4", video.getData().getPath());
		Intent image = PhoneCourse.tapRow(main, all, 1);
		assertEquals("leaf.jpg", image.getStringExtra("filename"));
		// Building the image viewer from that very intent checks that the file name resolves to a
		// picture the view can draw.
		ImageViewActivity imageScreen = org.robolectric.Robolectric.buildActivity(ImageViewActivity.class, image).setup().get();
		assertTrue(((android.widget.ImageView) imageScreen.findViewById(R.id.open_image_view)).getDrawable() != null);
		Intent audio = PhoneCourse.tapRow(main, all, 2);
		assertEquals("audio/mp3", audio.getType());
		assertEquals(content + "morning.mp3", audio.getData().getPath());
		Intent pdf = PhoneCourse.tapRow(main, all, 3);
		assertEquals("application/pdf", pdf.getType());
		assertEquals(content + "plant_facts.pdf", pdf.getData().getPath());

		// Pops the unit screen off the back stack so openUnit can open unit 1 from the course
		// detail.
		main.getFragmentManager().popBackStackImmediate();
		AppHost.idle();
		PhoneCourse.openUnit(main, 1);
		all = PhoneCourse.tab(main, 0);
		Intent slides = PhoneCourse.tapRow(main, all, 0);
		SlideImageViewActivity slideScreen = org.robolectric.Robolectric.buildActivity(SlideImageViewActivity.class, slides).setup().get();
		android.widget.ViewFlipper flipper = (android.widget.ViewFlipper) slideScreen.findViewById(R.id.slide_flipper);
		swipeLeft(slideScreen);
		swipeLeft(slideScreen);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(((android.widget.ImageView) slideScreen.findViewById(R.id.page2)).getDrawable() != null);
		Intent html = PhoneCourse.tapRow(main, all, 1);
		HtmlViewActivity htmlScreen = org.robolectric.Robolectric.buildActivity(HtmlViewActivity.class, html).setup().get();
		assertEquals("file://" + content + "photosynthesis.html",
				shadowOf((android.webkit.WebView) htmlScreen.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/**
	 * Calls onTouchEvent directly rather than dispatching through the view tree: a press at x=300
	 * and a release at x=100 ten milliseconds later, so the finger moves 200 pixels left on the
	 * same row.
	 */
	private static void swipeLeft(android.app.Activity activity) {
		activity.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
		activity.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
