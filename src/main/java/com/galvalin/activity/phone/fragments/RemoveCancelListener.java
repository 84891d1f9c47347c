/*
 * Handles the Cancel button of CourseManageFragment's delete confirmation by cancelling the
 * dialog, so no course is removed.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

/**
 * Remove cancel listener.
 *
 */
class RemoveCancelListener implements DialogInterface.OnClickListener {
 
	final CourseManageFragment fragment;
 
    RemoveCancelListener(CourseManageFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }
}
