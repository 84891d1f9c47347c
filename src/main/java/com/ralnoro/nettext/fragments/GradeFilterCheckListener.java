/*
 * Records each tick in the grade filter dialog into the fragment's gradeChecked array, indexed by
 * the tapped row, so the array needs one slot per grade listed.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class GradeFilterCheckListener implements DialogInterface.OnMultiChoiceClickListener {
	
	final SearchCourseFragment fragment;
	GradeFilterCheckListener(SearchCourseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Store the updates in gradeChecked
		fragment.gradeChecked[which] = isChecked;
	}
}
