/*
 * Opens the items of downloaded courses on a tablet landscape configuration and checks what each
 * viewer receives. UnitListJobsTest.openUnit reaches a unit's item screen, tap finds a tile by its
 * title and clicks it, and AppHost.nextIntent or AppHost.next yields the launched viewer. view
 * bundles the checks shared by file-type launches; play builds a player activity with the extras
 * it reads and fires its prepared callback. lockItem and submitPassword read and answer the lock
 * of course NTX1002.
 */
package com.galvalin.activity.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.AudioPlayerActivity;
import com.galvalin.activity.R;
import com.galvalin.activity.UnitListDetailActivity;
import com.galvalin.activity.VideoViewActivity;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** J22 unlock a locked course, J23-J28 open each kind of item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class ItemJobsTest {

	/** Taps the item tile titled {@code title} on the unit's item screen. */
	static void tap(Activity items, String title) {
		// Matches the end of the tile text, a dot then the title, so any leading text is ignored;
		// the first match wins and no match fails the test.
		ViewGroup grid = items.findViewById(R.id.unit_item);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			if (UnitListJobsTest.text(tile, R.id.unit_title).endsWith("." + title)) {
				tile.performClick();
				return;
			}
		}
		throw new AssertionError("no item " + title);
	}

	static File content(Activity screen, String code, String name) {
		return new File(AppUtils.getExternalDataPath(screen), code + "/Content/" + name);
	}

	/** Taps the item and returns the viewer intent it starts, after checking its file and type. */
	static Intent view(UnitListDetailActivity items, String title, String file, String type) throws Exception {
		tap(items, title);
		Intent view = AppHost.nextIntent(items);
		File f = content(items, "NTX1001", file);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(type, view.getType());
		assertEquals("file://" + f.getAbsolutePath(), view.getData().toString());
		assertTrue(f.isFile());
		return view;
	}

	/**
	 * Reads lock_item as text from NTX1002's settings file, so it sees what the app last wrote to
	 * disk; it is null if the key is absent.
	 */
	static String lockItem(Activity screen) throws Exception {
		Properties txt = new Properties();
		try (FileInputStream in = new FileInputStream(new File(AppUtils.getExternalDataPath(screen),
				"NTX1002/NTX1002_1700000100.txt"))) {
			txt.load(in);
		}
		return txt.getProperty("lock_item");
	}

	static void submitPassword(UnitListDetailActivity items, String password) throws Exception {
		// The locked item is the tile Shape sheet; its tap raises a password dialog, answered here
		// with the positive button.
		tap(items, "Shape sheet");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
	}

	@Test
	public void lockedCourseOpensOnlyWithItsPassword() throws Exception {
		UnitListDetailActivity items = UnitListJobsTest.openUnit(0, "1002", "1001");
		assertEquals("true", lockItem(items));
		// The pending launch is recorded so the wrong password can be shown to start nothing new:
		// the same object must still be next afterwards.
		Intent before = shadowOf(items).peekNextStartedActivity();

		submitPassword(items, "wrong");
		assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
		assertSame(before, shadowOf(items).peekNextStartedActivity());
		assertEquals("true", lockItem(items));

		submitPassword(items, "secret");
		Intent pdf = AppHost.nextIntent(items);
		// After the right password the PDF opens and the lock is cleared in the stored file.
		assertEquals("file://" + content(items, "NTX1002", "plant_facts.pdf"), pdf.getData().toString());
		assertEquals("false", lockItem(items));
	}

	@Test
	public void pdfOpensInAViewer() throws Exception {
		UnitListDetailActivity items = UnitListJobsTest.openUnit(0, "1001");
		items.findViewById(R.id.documents).performClick();
		view(items, "Plant facts", "plant_facts.pdf", "application/pdf");
	}

	@Test
	public void htmlShowsItsPage() throws Exception {
		UnitListDetailActivity items = UnitListJobsTest.openUnit(1, "1001");
		items.findViewById(R.id.documents).performClick();
		tap(items, "Photosynthesis");
		Activity html = AppHost.next(items);
		assertEquals("Photosynthesis", UnitListJobsTest.text(html.getWindow().getDecorView(), R.id.actionbar_title));
		File page = content(html, "NTX1001", "photosynthesis.html");
		assertTrue(page.isFile());
		WebView web = html.findViewById(R.id.webview);
		assertEquals("file://" + page.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
	}

	/** The host's launch of a player with the extras it reads; returns its view once prepared. */
	static VideoView play(Class<? extends Activity> player, Intent from, String title, int item, int viewId) {
		// The player is built from a fresh intent with title, code and item_number, not from the
		// viewer intent, which serves only to compare the file path.
		Activity screen = Robolectric.buildActivity(player, new Intent().putExtra("title", title)
				.putExtra("code", "NTX1001").putExtra("item_number", item)).setup().get();
		VideoView video = screen.findViewById(viewId);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals(from.getData().getPath(), shadow.getVideoURIString());
		// The prepared callback is fired by hand with a null player; the activity must then start
		// playback and hide its progress bar.
		shadow.getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		assertEquals(View.GONE, ((ProgressBar) screen.findViewById(R.id.prog)).getVisibility());
		return video;
	}

	@Test
	public void audioOpensInAViewerAndPlaysInThePlayer() throws Exception {
		UnitListDetailActivity items = UnitListJobsTest.openUnit(0, "1001");
		items.findViewById(R.id.audio_video).performClick();
		Intent audio = view(items, "Morning sounds", "morning.mp3", "audio/mp3");
		// Item number 1 is the audio item of NTX1001; an item_number of -1 must make the player
		// finish at once.
		play(AudioPlayerActivity.class, audio, "Morning sounds", 1, R.id.audio_view);
		assertTrue(Robolectric.buildActivity(AudioPlayerActivity.class, new Intent().putExtra("item_number", -1)).setup().get().isFinishing());
	}

	@Test
	public void videoOpensInAViewerAndPlaysInThePlayer() throws Exception {
		UnitListDetailActivity items = UnitListJobsTest.openUnit(0, "1001");
		items.findViewById(R.id.audio_video).performClick();
		Intent video = view(items, "Sunlight on leaves", "leaves.mp4", "video/*");
		// The video is item 0; -1 again makes the activity finish.
		play(VideoViewActivity.class, video, "Sunlight on leaves", 0, R.id.video);
		assertTrue(Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("item_number", -1)).setup().get().isFinishing());
	}

	@Test
	public void imageShowsItsFile() throws Exception {
		UnitListDetailActivity items = UnitListJobsTest.openUnit(0, "1001");
		items.findViewById(R.id.images).performClick();
		tap(items, "A green leaf");
		Activity image = AppHost.next(items);
		assertEquals("A green leaf", UnitListJobsTest.text(image.getWindow().getDecorView(), R.id.actionbar_title));
		ImageView view = image.findViewById(R.id.open_image_view);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	/**
	 * Dispatches through the window's view tree rather than calling onTouchEvent: a press at fromX
	 * and a release at toX 50 ms later on row y=100. From 400 to 100 is a 300-pixel swipe to the
	 * left.
	 */
	static void swipe(Activity screen, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void slideShowTurnsPagesBySwipes() throws Exception {
		UnitListDetailActivity items = UnitListJobsTest.openUnit(1, "1001");
		tap(items, "Parts of a plant");
		Activity slides = AppHost.next(items);
		assertEquals("Parts of a plant", UnitListJobsTest.text(slides.getWindow().getDecorView(), R.id.actionbar_title));
		ViewFlipper flipper = slides.findViewById(R.id.slide_flipper);
		assertEquals(0, flipper.getDisplayedChild());

		// A left swipe moves to the second page, whose image loads; a second left swipe does not
		// move past it, and a right swipe returns to the first.
		swipe(slides, 400, 100);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(((ImageView) slides.findViewById(R.id.page2)).getDrawable() != null);
		swipe(slides, 400, 100);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(slides, 100, 400);
		assertEquals(0, flipper.getDisplayedChild());
	}
}
