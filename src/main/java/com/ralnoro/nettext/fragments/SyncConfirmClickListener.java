/*
 * Handles the sync toolbar button by opening a confirmation dialog, whose Yes button runs
 * syncSelectedCourses on the fragment through SyncConfirmDialogListener.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.galvalin.activity.R;

/**
 * Asks for confirmation before syncing the selected courses.
 */
class SyncConfirmClickListener implements View.OnClickListener {
    final ManageCourseFragment fragment;

    SyncConfirmClickListener(ManageCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity(),
                R.style.CustomStyle);
        alertDialogBuilder.setTitle("Confirmation");
        // Cancel sits in the positive slot and Yes in the negative slot. setCancelable(false)
        // means only these two buttons close the dialog.
        alertDialogBuilder.setMessage("Are you sure you want to sync all the selected courses?")
                .setCancelable(false).setPositiveButton("Cancel", new SyncCancelClickListener(this))
                .setNegativeButton("Yes", new SyncConfirmDialogListener(this));
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
}
