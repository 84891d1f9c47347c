/*
 * Drives the tablet home screen in a landscape sw600dp configuration and checks the catalogue
 * text, a course tile's tick, the school filter, the feedback page and the screen names sent to
 * Tracker. Each test reads a screen through Screens.texts, which joins every visible non-empty
 * text with a newline in view-tree order, so an expected substring that contains "\n" pins both
 * the order and the adjacency of lines. Slow changes are awaited with Screens.waitFor, which idles
 * the app between polls and gives up after 20 seconds. The static AppUtils.schoolId is set back to
 * 0 after every test.
 */
package com.galvalin.activity.tablet;

import static com.galvalin.activity.tablet.Screens.tap;
import static com.galvalin.activity.tablet.Screens.texts;
import static com.galvalin.activity.tablet.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.R;
import com.google.analytics.tracking.android.Tracker;
import com.ralnoro.custom.layout.CustomLinearLayout;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tablet catalogue, its school filter, feedback and screen hits (J07, J08, J38, J42). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class TabletCatalogueTest {

	@After
	public void allSchoolsAgain() {
		// A static field keeps its value between tests in the same run, so this returns the filter
		// to 0 and a later test does not start from a school an earlier test picked.
		AppUtils.schoolId = 0;
	}

	/** J07: the home screen lists every collection with its courses; a course on disk is ticked. */
	@Test
	public void catalogueListsCollectionsAndTicksDownloaded() throws Exception {
		// Only a folder named by the course code, with an empty Content folder, is made here, and
		// that is enough for the test to expect NTX1001 ticked; NTX1002 gets no folder, so its box
		// must stay clear.
		new File(AppUtils.getExternalDataPath(RuntimeEnvironment.getApplication()), "NTX1001/Content").mkdirs();
		Activity home = AppHost.start();
		waitFor(() -> texts(home).contains("Number Fun"));
		String shown = texts(home);
		// The embedded newlines require collection, code, title, grade and subject to be
		// consecutive lines in this order, not just present somewhere on the screen.
		assertTrue(shown.contains("Science Starters\nNTX1001\nPlants and Light\nGrade:3,4\nSubject:Science\n"));
		assertTrue(shown.contains("Reading Corner\nRDG1003\nStory Time\n"));
		assertTrue(tile(home, "NTX1001").isChecked());
		assertFalse(tile(home, "NTX1002").isChecked());
	}

	/** J08: choosing a school in the filter shows only its collections and those of all schools. */
	@Test
	public void schoolFilterNarrowsTheCatalogue() throws Exception {
		Activity home = AppHost.start();
		waitFor(() -> texts(home).contains("Science Starters"));
		tap(home, R.id.filter);
		// The latest alert dialog is the one the filter tap opened.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Riverbank Academy", dialog.getItems()[2].toString());
		dialog.clickOnItem(2);
		// The school at index 2 must remove Science Starters, while Reading Corner and Number Fun
		// stay listed.
		waitFor(() -> !texts(home).contains("Science Starters"));
		assertTrue(texts(home).contains("Reading Corner"));
		assertTrue(texts(home).contains("Number Fun"));
	}

	/** J38: feedback opens the contact page. */
	@Test
	public void feedbackOpensTheContactPage() throws Exception {
		Activity home = AppHost.start();
		tap(home, R.id.feedback);
		Activity page = AppHost.next(home);
		WebView web = page.findViewById(R.id.webview);
		// getLastLoadedUrl reports the last URL the WebView was told to load.
		assertEquals("http://www.courseware.example/contact/get-in-touch", shadowOf(web).getLastLoadedUrl());
	}

	/** J42: each screen reached sends its screen hit. */
	@Test
	public void screensSendTheirHits() throws Exception {
		// Tracker.hits is a shared static list, so it is cleared first; only hits from this test
		// are counted.
		Tracker.hits.clear();
		Activity home = AppHost.start();
		waitFor(() -> texts(home).contains("Science Starters"));
		tap(home, R.id.filter);
		// Both taps go through findViewById and performClick, so the search control is reached
		// even while the filter dialog is open.
		tap(home, R.id.search_course);
		AppHost.next(home);
		List<String> screens = new ArrayList<>();
		for (Map<String, String> hit : Tracker.hits) {
			// "&cd" holds each hit's screen name, and the list keeps the order the hits were sent.
			screens.add(hit.get("&cd"));
		}
		// Comparing the whole list also proves that no other screen sent a hit.
		assertEquals("[Collections Screen, Schools Listing Screen, Search Courses Screen]", screens.toString());
	}

	/**
	 * Returns the checkbox of the first tile whose code matches; found.get(0) throws if no tile
	 * under collection_container has that code.
	 */
	private static CheckBox tile(Activity screen, String code) {
		List<View> found = new ArrayList<>();
		find(screen.findViewById(R.id.collection_container), code, found);
		return found.get(0).findViewById(R.id.checkbox_meat);
	}

	/**
	 * Collects every match in tree order but does not search inside a matched layout.
	 */
	private static void find(View view, String code, List<View> found) {
		if (view instanceof CustomLinearLayout && code.equals(((CustomLinearLayout) view).getCode())) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), code, found);
			}
		}
	}
}
