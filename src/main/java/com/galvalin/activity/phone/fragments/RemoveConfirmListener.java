/*
 * Handles the Yes button of the delete confirmation, set as the dialog's negative button, by
 * calling CourseManageFragment.removeSelectedCourses.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

/**
 * Remove confirm listener.
 *
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {

	final CourseManageFragment fragment;

	RemoveConfirmListener(CourseManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.removeSelectedCourses();
	}
}
