/*
 * Robolectric tests of the app's start screens: the first run through terms and start into the
 * collections, the settings screen, the help screens, and the list of recent courses. Tests begin
 * either with AppHost.start or with PhoneTests.start or main. They move between activities with
 * AppHost.next after a click, and read stored preferences through PreferenceHelper. A server
 * request made by the app is checked through CourseServer's login log.
 */
package com.galvalin.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CourseServer;

/** J01/J02 start and terms, J06 settings, J39 help, J40 recent lists. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStartTest {

	@Test
	public void firstRunShowsTermsThenCollections() throws Exception {
		Activity terms = AppHost.start();
		// On the first run the app starts at TermsActivity.
		assertEquals(TermsActivity.class, terms.getClass());
		terms.findViewById(R.id.terms_accept).performClick();
		StartActivity start = AppHost.next(terms);
		// Accepting the terms stores isFirstTime as false.
		assertFalse(PreferenceHelper.getBoolean(terms, "isFirstTime"));
		start.findViewById(R.id.start_btn_browse).performClick();
		MainActivity main = AppHost.next(start);
		// The pager's adapter is set after the activity starts, so the test idles until it exists
		// before counting its three pages.
		PhoneTests.until(main, () -> main.pager.getAdapter() != null);
		assertEquals("Collections", main.titleView.getText().toString());
		assertEquals(3, main.pager.getAdapter().getCount());
	}

	@Test
	public void settingsStoreAutoSyncAndSyncWithServer() throws Exception {
		StartActivity start = PhoneTests.start();
		start.findViewById(R.id.start_btn_settings).performClick();
		SettingActivity settings = AppHost.next(start);
		settings.findViewById(R.id.setting_auto_sync).performClick();
		// One click on auto-sync leaves the stored is_auto_sync preference false.
		assertFalse(PreferenceHelper.getBoolean(settings, "is_auto_sync"));
		settings.findViewById(R.id.setting_sync).performClick();
		// Sync logs in to CourseServer, and the test waits until the first login arrives with the
		// host's account.
		PhoneTests.until(settings, () -> !CourseServer.logins.isEmpty());
		assertEquals(AppHost.ACCOUNT, CourseServer.logins.get(0).get("auth_user"));
	}

	@Test
	public void helpScreensOpenAndCloseOnTap() throws Exception {
		MainActivity main = PhoneTests.main();
		main.findViewById(R.id.main_btn_help).performClick();
		HelpCollectionsActivity help = AppHost.next(main);
		help.findViewById(R.id.help_text).performClick();
		// A tap on the help text closes the help screen.
		assertTrue(help.isFinishing());
		main.findViewById(R.id.main_btn_search).performClick();
		PhoneTests.shown(main);
		main.findViewById(R.id.main_btn_help).performClick();
		// After switching to search, the same help button opens HelpCollectionsDetailActivity.
		assertEquals(HelpCollectionsDetailActivity.class.getName(), AppHost.nextIntent(main).getComponent().getClassName());
	}

	@Test
	public void recentListsShowTheCourseViewedLast() throws Exception {
		MainActivity main = PhoneTests.main();
		PhoneTests.shown(main);
		android.view.View card = main.findViewById(R.id.viewroot);
		((android.view.View) card.getParent()).performClick();
		// Viewing a course records it, so a new StartActivity must list exactly that one course as
		// recent.
		PhoneTests.until(main, () -> main.current() != null);
		PhoneTests.until(main, () -> PhoneTests.text(main.current().getView(), R.id.course_title).length() > 0);
		// Consumes the HelpDescActivity start that opening the detail causes.
		assertEquals(HelpDescActivity.class.getName(), AppHost.nextIntent(main).getComponent().getClassName());
		StartActivity start = PhoneTests.start();
		ListView recent = (ListView) start.findViewById(R.id.start_recent_courses);
		assertEquals(1, recent.getAdapter().getCount());
		assertEquals("Plants and Light", ((com.galvalin.activity.phone.vo.CourseVO) recent.getAdapter().getItem(0)).getTitle());
	}
}
