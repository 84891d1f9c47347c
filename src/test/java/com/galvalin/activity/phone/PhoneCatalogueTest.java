/*
 * Runs phone tests of the course catalogue on MainActivity, reached through PhoneTests.main. They
 * cover the collections pager and school list, keyword and grade search followed by sorting, and
 * adding a course by its code. Each step acts on views, waits with PhoneTests.until for background
 * loads, and then checks the shown results, the server's logs or the started download service.
 */
package com.galvalin.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.KeyValueVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CourseServer;

/** J07 collections pager, J08 school list, J09 search, J10 sort, J11 add by code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCatalogueTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes for the layout
	public void collectionsPagerAndSchoolList() throws Exception {
		MainActivity main = PhoneTests.main();
		assertEquals("Science Starters", PhoneTests.text(main.pager, R.id.pager_title));
		assertEquals("Plants and Light", PhoneTests.text(main.pager, R.id.course_title));
		ImageView card = (ImageView) main.pager.findViewById(R.id.course_image);
		// Course images load in the background; the wait ends once the card has a drawable, whose
		// bitmap must be 32 px wide.
		PhoneTests.until(main, () -> card.getDrawable() != null);
		assertEquals(32, ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());
		// Each card text must be shown whole at real text sizes; the resource entry name labels
		// any failing view.
		for (int id : new int[] { R.id.course_title, R.id.course_code, R.id.course_grade, R.id.course_subject }) {
			assertTrue(main.getResources().getResourceEntryName(id), AppHost.shownWhole(main.pager.findViewById(id)));
		}
		// The header title must fit on one line and the search button's picture must not be cut.
		assertEquals(1, ((TextView) main.findViewById(R.id.header_title)).getLineCount());
		assertTrue(PhoneTests.pictureWhole((ImageView) main.findViewById(R.id.main_btn_search)));
		ListView schools = main.schoolList;
		assertEquals("Riverbank Academy", ((KeyValueVO) schools.getAdapter().getItem(2)).getValue());
		// Choosing the school at position 2 must reload the pager with that school's two
		// collections.
		schools.performItemClick(null, 2, 0);
		PhoneTests.until(main, () -> main.pager.getAdapter().getCount() == 2);
		assertEquals(2, main.pager.getAdapter().getCount());
		assertEquals("Reading Corner", PhoneTests.text(main.pager, R.id.pager_title));
	}

	@Test
	public void searchByKeywordAndGradeThenSort() throws Exception {
		MainActivity main = PhoneTests.main();
		main.findViewById(R.id.main_btn_search).performClick();
		android.view.View search = PhoneTests.shown(main).getView();
		search.findViewById(R.id.search_lbl_grade).performClick();
		// The grade label starts FilterActivity for a result. It is built by hand here, and its
		// result is fed back to the main screen.
		Intent pick = AppHost.nextIntent(main);
		FilterActivity filter = org.robolectric.Robolectric.buildActivity(FilterActivity.class, pick).setup().get();
		ListView grades = (ListView) filter.findViewById(R.id.filter_list);
		// Picking position 2 and then Done must set the search grade to "Grade 3".
		grades.performItemClick(grades.getChildAt(2), 2, 0);
		filter.findViewById(R.id.filter_done).performClick();
		shadowOf(main).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		assertEquals("Grade 3", PhoneTests.text(search, R.id.search_grade));
		((EditText) search.findViewById(R.id.search_keyword)).setText("light");
		search.findViewById(R.id.search_btn_add_by_keyword).performClick();
		// The result screen's view and grid exist only after the search answer arrives.
		PhoneTests.until(main, () -> main.current().getView() != null && main.current().getView().findViewById(R.id.result_grid) != null);
		GridView grid = (GridView) main.current().getView().findViewById(R.id.result_grid);
		assertEquals(1, grid.getAdapter().getCount());
		ImageView tile = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.course_image);
		PhoneTests.until(main, () -> tile.getDrawable() != null);
		assertEquals(32, ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth());
		// The keyword search must be the server's first log, of type 4.
		assertEquals("4", CourseServer.logs.get(0).get("type"));

		// Popping the back stack returns to the search screen, which then searches again with an
		// empty keyword.
		main.getFragmentManager().popBackStackImmediate();
		search = PhoneTests.shown(main).getView();
		((EditText) search.findViewById(R.id.search_keyword)).setText("");
		search.findViewById(R.id.search_btn_add_by_keyword).performClick();
		PhoneTests.until(main, () -> main.current().getView() != null && main.current().getView().findViewById(R.id.result_grid) != null);
		// With results showing, the search button must open a sort dialog. Picker value 1 must
		// order the grid so "Counting Shapes" comes first and "Story Time" third.
		main.findViewById(R.id.main_btn_search).performClick();
		AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
		((NumberPicker) ((ViewGroup) shadowOf(sort).getView()).getChildAt(0)).setValue(1);
		sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		grid = (GridView) main.current().getView().findViewById(R.id.result_grid);
		assertEquals("Counting Shapes", ((CourseVO) grid.getAdapter().getItem(0)).getTitle());
		assertEquals("Story Time", ((CourseVO) grid.getAdapter().getItem(2)).getTitle());
	}

	@Test
	public void addByCode() throws Exception {
		MainActivity main = PhoneTests.main();
		main.findViewById(R.id.main_btn_search).performClick();
		android.view.View search = PhoneTests.shown(main).getView();
		((EditText) search.findViewById(R.id.search_code)).setText("NTX");
		// A partial code is refused with a toast. A full code must start the download service with
		// that code and a zip URL under /downloads/1002/.
		search.findViewById(R.id.search_btn_add_by_code).performClick();
		assertEquals("Incorrect Course Code", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_code)).setText("NTX1002");
		search.findViewById(R.id.search_btn_add_by_code).performClick();
		// The service intent is only peeked while waiting, so the next line can still take it.
		PhoneTests.until(main, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("NTX1002", download.getStringExtra("code"));
		assertTrue(download.getStringExtra("downloadFileUrl").endsWith("/downloads/1002/1700000100.zip"));
	}
}
