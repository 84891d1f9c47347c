/*
 * Covers the tablet search screen: keyword and grade search, sorting the results, adding a course
 * by its code, and the course detail opened from a catalogue tile. openSearch starts the app, taps
 * search on the home screen and returns the next screen; form takes the view of the fragment in
 * fragment_container, which holds the fields and buttons the tests fill and click. Effects that
 * finish in the background, such as toasts, started services and entries in CourseServer.logs, are
 * polled with Screens.waitFor, which idles the app between checks for up to 20 seconds.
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.R;
import com.ralnoro.custom.layout.CustomLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CourseServer;

/** Tablet search, sort, add by code and course detail (J09-J12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class TabletSearchTest {

	/** J09: a keyword with no match says so; a keyword and a grade show the matching courses only. */
	@Test
	public void searchByKeywordAndGrade() throws Exception {
		Activity search = openSearch();
		// The form view is fetched once and reused, so every later setText and click acts on the
		// same fragment.
		View form = form(search);
		((EditText) form.findViewById(R.id.search_course)).setText("volcano");
		form.findViewById(R.id.show_course).performClick();
		// The screen this click starts is brought up but not kept; the no-match case is judged by
		// the latest toast alone.
		AppHost.next(search);
		waitFor(() -> "Data Not Found".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) form.findViewById(R.id.search_course)).setText("rowe");
		// The grade control is clicked again on each poll until the latest dialog is titled
		// "Grade"; a click that opens nothing, or leaves an older dialog as the latest, fails the
		// poll and the app idles before the next try.
		waitFor(() -> {
			form.findViewById(R.id.grade_name).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && "Grade".equals(String.valueOf(shadowOf(dialog).getTitle()));
		});
		// Row 0 is picked; the server log checked below names it as "Grade 1".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// The dialog is closed with its negative button, yet the log below still expects the grade
		// to be part of the search.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		form.findViewById(R.id.show_course).performClick();
		Activity results = AppHost.next(search);
		waitFor(() -> texts(results).contains("Story Time"));
		// With "rowe" and Grade 1 only Story Time may appear; the two other courses must be
		// absent.
		assertFalse(texts(results).contains("Plants and Light"));
		assertFalse(texts(results).contains("Counting Shapes"));
		// A log entry of type "4" must carry the grade and the keyword together in description2,
		// as "Grade:Grade 1 keyword:rowe".
		waitFor(() -> CourseServer.logs.stream().anyMatch(l -> "4".equals(l.get("type"))
				&& l.get("description2").contains("Grade:Grade 1 keyword:rowe")));
	}

	/** J10: sorting by title reorders the results. */
	@Test
	public void sortResultsByTitle() throws Exception {
		Activity search = openSearch();
		form(search).findViewById(R.id.show_course).performClick();
		Activity results = AppHost.next(search);
		waitFor(() -> texts(results).contains("Story Time"));
		// An empty form lists all three courses; before sorting, Plants and Light comes ahead of
		// Counting Shapes.
		assertTrue(texts(results).indexOf("Plants and Light") < texts(results).indexOf("Counting Shapes"));
		tap(results, R.id.sort);
		AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is chosen and confirmed with the positive button; afterwards the order must be
		// Counting Shapes, Plants and Light, Story Time, which is alphabetical by title.
		shadowOf(sort).clickOnItem(1);
		sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> texts(results).indexOf("Counting Shapes") < texts(results).indexOf("Plants and Light"));
		assertTrue(texts(results).indexOf("Plants and Light") < texts(results).indexOf("Story Time"));
	}

	/** J11: a code of too few characters is refused; a full code starts that course's download. */
	@Test
	public void addCourseByCode() throws Exception {
		Activity search = openSearch();
		View form = form(search);
		((EditText) form.findViewById(R.id.course_code)).setText("RD");
		form.findViewById(R.id.add_this_course).performClick();
		// Two characters are refused at once: the toast is read without waiting and no download is
		// expected.
		assertEquals("Incorrect Course Code", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.course_code)).setText("RDG1003");
		form.findViewById(R.id.add_this_course).performClick();
		// A one-element array lets the lambda store the intent it pulls; getNextStartedService
		// removes each intent it returns, so the poll keeps the first service started after the
		// click.
		Intent[] download = new Intent[1];
		waitFor(() -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		// The download service intent must name the typed code in its "code" extra.
		assertEquals("RDG1003", download[0].getStringExtra("code"));
		assertEquals("Download started...", ShadowToast.getTextOfLatestToast());
	}

	/** J12: a catalogue tile opens the course: its units, a unit's items, and the items of one type. */
	@Test
	public void courseDetailShowsUnitsAndFiltersItems() throws Exception {
		Activity home = AppHost.start();
		waitFor(() -> texts(home).contains("Plants and Light"));
		// This tile helper returns null when no tile has the code, so a missing NTX1001 ends in a
		// NullPointerException here rather than a failed assertion.
		tile(home.findViewById(R.id.collection_container), "NTX1001").performClick();
		Activity detail = AppHost.next(home);
		waitFor(() -> texts(detail).contains("Sunlight on leaves"));
		assertTrue(texts(detail).contains("How green plants use sunlight."));
		// The trailing newline makes "Seeing light" match a whole line, not the start of a longer
		// text.
		assertTrue(texts(detail).contains("Seeing light\n"));
		((ViewGroup) detail.findViewById(R.id.unit_container)).getChildAt(1).performClick();
		assertTrue(texts(detail).contains("Photosynthesis"));
		assertFalse(texts(detail).contains("Sunlight on leaves"));
		tap(detail, R.id.view_by_type);
		PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
		// The popup's listener is called directly with the tests item, so the test does not depend
		// on the menu being drawn.
		shadowOf(types).getOnMenuItemClickListener().onMenuItemClick(types.getMenu().findItem(R.id.item_tests));
		assertTrue(texts(detail).contains("Plant quiz"));
		assertFalse(texts(detail).contains("Photosynthesis"));
		// Opening the detail must also leave a server log entry of type "1".
		waitFor(() -> CourseServer.logs.stream().anyMatch(l -> "1".equals(l.get("type"))));
	}

	/**
	 * Depends on the search control being on the home screen that AppHost.start returns.
	 */
	private static Activity openSearch() throws Exception {
		Activity home = AppHost.start();
		tap(home, R.id.search_course);
		return AppHost.next(home);
	}

	private static View form(Activity search) {
		// Throws a NullPointerException if fragment_container holds no fragment or the fragment
		// has no view yet.
		return search.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
	}

	/**
	 * Depth-first search that returns the first CustomLinearLayout whose code matches and does not
	 * look inside it; null when nothing matches.
	 */
	private static View tile(View view, String code) {
		if (view instanceof CustomLinearLayout && code.equals(((CustomLinearLayout) view).getCode())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = tile(((ViewGroup) view).getChildAt(i), code);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
