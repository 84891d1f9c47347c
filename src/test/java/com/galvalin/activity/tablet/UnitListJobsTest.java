/*
 * Tests the tablet unit list of a course and the item list of a unit. openCourse starts the app,
 * downloads each given course through AppHost.downloadCourse, builds My Courses from an explicit
 * intent, clicks the tile whose code text equals the first course's folder name, and returns the
 * screen that click opened; openUnit then clicks one unit tile on that list. titles reads the
 * unit_title of every grid child, so it lists what the grid holds after a tab, a search or a
 * filter. type sets the SearchView query without submitting it.
 */
package com.galvalin.activity.tablet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.MyCourseActivity;
import com.galvalin.activity.MyCourseUnitListActivity;
import com.galvalin.activity.R;
import com.galvalin.activity.UnitListDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** J20 a course's unit list, J21 a unit's items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class UnitListJobsTest {

	/** Downloads the courses, then taps the My Courses tile of the first one: its unit list. */
	static MyCourseUnitListActivity openCourse(String... courseIds) throws Exception {
		Activity home = AppHost.start();
		// Needs at least one course id: code keeps the first folder name, stays null without one,
		// and code.equals below would then throw.
		String code = null;
		for (String id : courseIds) {
			String c = AppHost.downloadCourse(home, id).getName();
			code = code == null ? c : code;
		}
		// My Courses is built directly from an intent that names it, so the test does not depend
		// on how the home screen reaches it.
		Activity myCourses = Robolectric.buildActivity(MyCourseActivity.class,
				new Intent(home, MyCourseActivity.class)).setup().get();
		ViewGroup grid = myCourses.findViewById(R.id.unit_item);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			if (code.equals(text(tile, R.id.course_item_code))) {
				// The loop does not stop at a match, so every tile showing that code is clicked.
				tile.performClick();
			}
		}
		return AppHost.next(myCourses);
	}

	/** Opens the course's unit list and taps the unit tile at {@code index}: its item list. */
	static UnitListDetailActivity openUnit(int index, String... courseIds) throws Exception {
		MyCourseUnitListActivity units = openCourse(courseIds);
		ViewGroup grid = units.findViewById(R.id.unit_item);
		// index is the child position in the grid; the click goes to the unit_layout inside the
		// tile, not to the tile itself.
		grid.getChildAt(index).findViewById(R.id.unit_layout).performClick();
		return AppHost.next(units);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The titles of the tiles in the grid {@code id}. */
	static List<String> titles(Activity screen, int id) {
		ViewGroup grid = screen.findViewById(id);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Each grid child must contain a unit_title TextView, else the cast in text throws.
			titles.add(text(grid.getChildAt(i), R.id.unit_title));
		}
		return titles;
	}

	static void type(Activity screen, String query) {
		SearchView search = screen.findViewById(R.id.search_view);
		// Passing false sets the text without submitting; the tests still expect the list to
		// narrow at once.
		search.setQuery(query, false);
	}

	@Test
	public void unitListShowsUnitsFiltersByTitleAndShowsDetails() throws Exception {
		MyCourseUnitListActivity units = openCourse("1001");
		// Course 1001 has two units, and each title is prefixed with its position in the list.
		assertEquals("[1.Seeing light, 2.Practice]", titles(units, R.id.unit_item).toString());

		type(units, "PRACT");
		// The upper-case query still matches "Practice", and the numbering restarts at 1 in the
		// filtered list.
		assertEquals("[1.Practice]", titles(units, R.id.unit_item).toString());

		shadowOf(units).clickMenuItem(R.id.details);
		String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The details dialog joins title, description, subject, code and grades, each on its own
		// line.
		assertEquals("Plants and Light\nHow green plants use sunlight.\nSubject:Science\nCourse Code: NTX1001\nGrade:3,4", details);
	}

	@Test
	public void unitItemsByTabTitleFilterAndDetails() throws Exception {
		// Position 1 is the second unit, the one whose details below read "Practice".
		UnitListDetailActivity items = openUnit(1, "1001");
		assertEquals("[1.Parts of a plant, 2.Photosynthesis, 3.Plant quiz]", titles(items, R.id.unit_item).toString());
		// The images count of the unit must be 1, matching the single image item shown under the
		// images tab.
		assertEquals("1", text(items.getWindow().getDecorView(), R.id.unit_count_images));

		items.findViewById(R.id.images).performClick();
		assertEquals("[1.Parts of a plant]", titles(items, R.id.unit_item).toString());
		items.findViewById(R.id.tests).performClick();
		// Each tab replaces the list with items of its own type, numbered from 1.
		assertEquals("[1.Plant quiz]", titles(items, R.id.unit_item).toString());

		type(items, "PHOTO");
		// After the tests tab, the query "PHOTO" must still show Photosynthesis, an item the tests
		// tab did not list.
		assertEquals("[1.Photosynthesis]", titles(items, R.id.unit_item).toString());

		shadowOf(items).clickMenuItem(R.id.details);
		String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// Unit details use "Subject: " and "Grades:" labels, which differ from the course's
		// "Subject:" and "Grade:" in the details above.
		assertEquals("Practice\nSlides, a page and a test\nSubject: Science\nGrades:3,4", details);
	}
}
