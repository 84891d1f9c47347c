package com.galvalin.activity.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.fragments.CourseDetailFragment;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone from its start to a course's detail, downloaded from the server stand-in. */
final class PhoneCourse {

	private PhoneCourse() {
	}

	/** The host showing course {@code id}'s detail, the course downloaded; its code in {@code code}. */
	static MainActivity detail(int id, String code) throws Exception {
		Activity home = AppHost.start();
		if (home instanceof TermsActivity) {
			home.findViewById(R.id.terms_accept).performClick();
			home = AppHost.next(home);
		}
		if (home instanceof StartActivity) {
			home.findViewById(R.id.start_btn_browse).performClick();
			home = AppHost.next(home);
		}
		MainActivity main = (MainActivity) home;
		// As a course card of the collections opens it (CourseItemFragment.onClick).
		CourseDetailFragment fragment = new CourseDetailFragment();
		Bundle args = new Bundle();
		args.putInt("id", id);
		args.putString("title", code);
		args.putString("bgcolor", "#df4848");
		fragment.setArguments(args);
		main.showFragment(fragment, true, true);
		AdapterView<?> units = (AdapterView<?>) waitFor(main, R.id.flipView);
		long loaded = System.currentTimeMillis() + 20000;
		while ((units.getAdapter() == null || units.getAdapter().isEmpty()) && System.currentTimeMillis() < loaded) {
			AppHost.idle();
		}
		waitFor(main, R.id.course_download).performClick();
		Intent download = shadowOf(main).getNextStartedService();
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		File content = new File(AppUtils.getExternalDataPath(main) + "/" + code + "/Content");
		long end = System.currentTimeMillis() + 20000;
		while (!(content.isDirectory() && hasTxt(content.getParentFile())) && System.currentTimeMillis() < end) {
			AppHost.idle();
		}
		AppHost.idle();
		return main;
	}

	/** Taps unit page {@code position} of the course detail; the unit screen is then shown. */
	static void openUnit(MainActivity main, int position) throws Exception {
		AdapterView<?> flip = (AdapterView<?>) waitFor(main, R.id.flipView);
		flip.setSelection(position);
		AppHost.idle();
		flip.getSelectedView().performClick();
		AppHost.idle();
	}

	/** The item list of tab {@code type} of the unit screen shown, that tab selected. */
	static ListView tab(MainActivity main, int type) throws Exception {
		ViewPager pager = (ViewPager) main.current().getView().findViewById(R.id.pager);
		pager.setCurrentItem(type);
		AppHost.idle();
		android.app.Fragment page = main.current().getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + type);
		return (ListView) page.getView().findViewById(R.id.listview);
	}

	/** Taps row {@code position} of the list and returns the next activity intent started. */
	static Intent tapRow(MainActivity main, ListView list, int position) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return AppHost.nextIntent(main);
	}

	private static boolean hasTxt(File dir) {
		for (File f : dir.listFiles()) {
			if (f.getName().endsWith(".txt")) {
				return true;
			}
		}
		return false;
	}

	/** Waits (bounded) until the host shows a view with this id, and returns it. */
	static View waitFor(Activity activity, int id) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			View view = activity.findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
			AppHost.idle();
		}
		throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
	}
}
