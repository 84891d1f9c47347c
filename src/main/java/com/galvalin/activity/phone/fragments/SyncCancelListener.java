/*
 * Handles the Cancel button of CourseManageFragment's sync confirmation by cancelling the dialog,
 * so no download is started.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

class SyncCancelListener implements DialogInterface.OnClickListener {
 
	final CourseManageFragment fragment;
 
    SyncCancelListener(CourseManageFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int which) {
     	dialog.cancel();
    }
}
