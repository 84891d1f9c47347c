/*
 * Handles the remove toolbar button by opening a confirmation dialog, whose Yes button runs
 * removeSelectedCourses on the fragment through RemoveConfirmDialogListener.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.galvalin.activity.R;

/**
 * Asks for confirmation before deleting the selected courses.
 */
class RemoveConfirmClickListener implements View.OnClickListener {
    final ManageCourseFragment fragment;

    RemoveConfirmClickListener(ManageCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity(),
                R.style.CustomStyle);
        alertDialogBuilder.setTitle("Confirmation");
        // Cancel sits in the positive slot and Yes in the negative slot. setCancelable(false)
        // means only these two buttons close the dialog.
        alertDialogBuilder.setMessage("Are you sure you want to delete all the selected courses?")
                .setCancelable(false).setPositiveButton("Cancel", new RemoveCancelClickListener(this))
                .setNegativeButton("Yes", new RemoveConfirmDialogListener(this));
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
}
