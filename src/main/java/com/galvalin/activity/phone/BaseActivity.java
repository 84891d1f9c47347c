/*
 * Routes events to whichever fragment fills R.id.main_content. Replies and resets go through the
 * NoteCallback methods, and download broadcasts go to HeaderFragment.onCourseDownloaded. The
 * header's search button opens a new search screen or, when tagged "sort", the results screen's
 * sort dialog. The header views are bound in setContentView, so subclasses must call it before
 * using titleView.
 */
package com.galvalin.activity.phone;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.callbacks.NoteCallback;
import com.galvalin.activity.phone.fragments.HeaderFragment;
import com.galvalin.activity.phone.fragments.SearchFragment;
import com.galvalin.activity.phone.fragments.SearchResultFragment;

/**
 * Host of the HeaderFragment screens: a header (R.id.header with titleView and
 * R.id.main_btn_search) over R.id.main_content, where showFragment puts each screen. Replies of
 * WebServiceTask and finished downloads go to the screen shown.
 */
public abstract class BaseActivity extends FragmentActivity implements NoteCallback, View.OnClickListener {

	public TextView titleView;

	private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only "download-event" broadcasts that carry a "code" extra reach the shown screen,
			// and only when it is a HeaderFragment. All others are dropped.
			if (intent.getStringExtra("code") != null && current() instanceof HeaderFragment)
				((HeaderFragment) current()).onCourseDownloaded(intent.getStringExtra("code"));
		}
	};

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		titleView = (TextView) findViewById(R.id.header_title);
		findViewById(R.id.main_btn_search).setOnClickListener(this);
	}

	/**
	 * Null while nothing has been put in main_content.
	 */
	Fragment current() {
		return getFragmentManager().findFragmentById(R.id.main_content);
	}

	/** Shows the screen in R.id.main_content, kept on the back stack and faded in when asked. */
	public void showFragment(android.support.v4.app.Fragment fragment, boolean addToBackStack, boolean animate) {
		// The container is made visible here; MainActivity hides it again when its back stack
		// empties.
		findViewById(R.id.main_content).setVisibility(View.VISIBLE);
		FragmentTransaction transaction = getFragmentManager().beginTransaction()
				.replace(R.id.main_content, fragment);
		if (animate)
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// The cast is unchecked, so the button may carry the "sort" tag only while a
		// SearchResultFragment is shown.
		if ("sort".equals(v.getTag())) {
			((SearchResultFragment) current()).openSortDialog();
		} else {
			// Any other click opens a new search screen on the back stack, so Back returns to the
			// screen before it.
			SearchFragment search = new SearchFragment();
			android.os.Bundle args = new android.os.Bundle();
			args.putString("title", "Search");
			args.putString("bgcolor", "#df4848");
			search.setArguments(args);
			showFragment(search, true, true);
		}
	}

	@Override
	public void write(StringBuilder text, int requestCode) {
		// Replies are dropped when no screen is shown or when the shown screen is not a
		// NoteCallback.
		if (current() instanceof NoteCallback)
			((NoteCallback) current()).write(text, requestCode);
	}

	@Override
	public void reset() {
		if (current() instanceof NoteCallback)
			((NoteCallback) current()).reset();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered only while in the foreground; broadcasts sent while paused
		// are not delivered later.
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("download-event"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
	}
}
