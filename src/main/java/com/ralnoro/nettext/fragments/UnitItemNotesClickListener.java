/*
 * Hides the fragment's notes panel and starts the notes screen for one item. The course code and
 * unit title come from the fragment's fields, read at click time rather than when the listener is
 * made.
 */
package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;

import com.galvalin.activity.MyNotesActivity;
import com.ralnoro.nettext.bean.Course;

/**
 * Opens notes for one unit item (FOR_SCREEN 2), passing the item suffix, course code and unit
 * title.
 */
class UnitItemNotesClickListener implements View.OnClickListener {
	final UnitListFragment fragment;
	private final Course item;

	UnitItemNotesClickListener(UnitListFragment fragment, Course item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		fragment.notesPanel.setVisibility(View.INVISIBLE);
		Intent iv = new Intent(fragment.getActivity(), MyNotesActivity.class);
		// The item's suffix travels under the key "title"; the unit's own title is sent separately
		// as unit_title.
		iv.putExtra("title", item.getSuffix());
		iv.putExtra("FOR_SCREEN", 2);
		iv.putExtra("course_code", fragment.courseCode);
		iv.putExtra("unit_title", fragment.unitTitle);
		fragment.startActivity(iv);
	}
}
