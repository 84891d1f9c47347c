/*
 * Records each tick in the subject filter dialog into the fragment's subjectChecked array, indexed
 * by the tapped row, so the array needs one slot per subject listed.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class SubjectFilterCheckListener implements DialogInterface.OnMultiChoiceClickListener {
	
	final SearchCourseFragment fragment;
	SubjectFilterCheckListener(SearchCourseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Store the updates in subjectChecked
		fragment.subjectChecked[which] = isChecked;
	}
}
