/*
 * Handles a click on the notes-view unit title: it hides the fragment's notes panel and opens
 * MyNotesActivity with the unit title, the course code and a FOR_SCREEN value of 1.
 */
package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;

import com.galvalin.activity.MyNotesActivity;

class UnitTitleNotesClickListener implements View.OnClickListener {
	final UnitListFragment fragment;

	UnitTitleNotesClickListener(UnitListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.notesPanel.setVisibility(View.INVISIBLE);
		Intent iv = new Intent(fragment.getActivity(), MyNotesActivity.class);
		iv.putExtra("title", fragment.unitTitle);
		iv.putExtra("FOR_SCREEN", 1);
		iv.putExtra("course_code", fragment.courseCode);
		fragment.startActivity(iv);
	}
}
