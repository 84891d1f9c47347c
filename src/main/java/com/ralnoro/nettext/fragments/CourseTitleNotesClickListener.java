/*
 * Closes the notes panel and opens MyNotesActivity for the current course, passing its title, its
 * code and FOR_SCREEN 0.
 */
package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;

import com.galvalin.activity.MyNotesActivity;

/**
 * Opens course-level notes (FOR_SCREEN 0) after hiding the notes panel.
 */
class CourseTitleNotesClickListener implements View.OnClickListener {
	final UnitListFragment fragment;

	CourseTitleNotesClickListener(UnitListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.notesPanel.setVisibility(View.INVISIBLE);
		Intent iv = new Intent(fragment.getActivity(), MyNotesActivity.class);
		// PasswordConfig.course must already be set, since both the title and the code are read
		// from it.
		iv.putExtra("title", PasswordConfig.course.getTitle());
		iv.putExtra("FOR_SCREEN", 0);
		iv.putExtra("course_code", PasswordConfig.course.getCode());
		fragment.startActivity(iv);
	}
	
}
