package com.galvalin.activity.phone;


import android.app.Activity;
import android.app.Fragment;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.phone.prefs.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the phone job tests: the app started as on a later run, up to its screens. */
final class PhoneTests {

	private PhoneTests() {
	}

	/** A later run: the terms were accepted, so the app opens on StartActivity. */
	static StartActivity start() throws Exception {
		PreferenceHelper.saveBoolean(RuntimeEnvironment.getApplication(), "isFirstTime", false);
		return (StartActivity) AppHost.start();
	}

	/** The collections screen with its pager filled from the server. */
	static MainActivity main() throws Exception {
		StartActivity start = start();
		start.findViewById(com.galvalin.activity.R.id.start_btn_browse).performClick();
		MainActivity main = AppHost.next(start);
		until(main, () -> main.pager.getAdapter() != null);
		return main;
	}

	interface Check {
		boolean ok();
	}

	/** Idles until the check holds (bounded). */
	static void until(Activity a, Check check) throws Exception {
		for (int i = 0; i < 200 && !check.ok(); i++) {
			AppHost.idle();
		}
	}

	/** The screen shown in the main content, once its view exists. */
	static Fragment shown(MainActivity main) throws Exception {
		until(main, () -> main.current() != null && main.current().getView() != null);
		return main.current();
	}

	/** Whether the image view, laid out, draws its whole picture inside its padding. */
	static boolean pictureWhole(ImageView view) throws Exception {
		AppHost.idle();
		RectF drawn = new RectF(view.getDrawable().getBounds());
		view.getImageMatrix().mapRect(drawn);
		return drawn.left > -0.5f && drawn.top > -0.5f && drawn.right < view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() + 0.5f
				&& drawn.bottom < view.getHeight() - view.getPaddingTop() - view.getPaddingBottom() + 0.5f;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
