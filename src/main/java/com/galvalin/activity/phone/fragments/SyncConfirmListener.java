/*
 * Handles the Yes button of the sync confirmation, set as the dialog's negative button, by calling
 * CourseManageFragment.syncSelectedCourses to start a forced download per selected course.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

/**
 * SyncConfirm dialog listener.
 *
 */
class SyncConfirmListener implements DialogInterface.OnClickListener {
 
	final CourseManageFragment fragment;
 
    SyncConfirmListener(CourseManageFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	fragment.syncSelectedCourses();
    }
}
