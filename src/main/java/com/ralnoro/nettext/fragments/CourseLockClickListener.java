/*
 * Opens a course unit when it is tapped, but first reads a per-course properties file in the unit
 * folder to see whether items are locked. If lock_item is locked, it shows a password dialog that
 * cannot be cancelled by tapping outside it; Submit goes to LockPasswordDialogListener and Cancel
 * goes to LockCancelDialogListener. Otherwise it calls the fragment's openItem directly. The
 * fragment's courseCode and modifiedDtm must be set before any click, because they form the file
 * name.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Course;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

class CourseLockClickListener implements View.OnClickListener {

    final UnitListFragment fragment;
    private final File unitFolder;
    private final Course unit;
    private final int unitIndex;

    CourseLockClickListener(UnitListFragment fragment, File unitFolder, Course unit, int unitIndex) {
        this.fragment = fragment;
        this.unitFolder = unitFolder;
        this.unit = unit;
        this.unitIndex = unitIndex;
    }

    @Override
    public void onClick(View v) {
        final Properties lockProperties = new Properties();
        try {
            // The name is folder/courseCode_modifiedDtm.txt; for example, code C12 and timestamp
            // 100 give unitFolder/C12_100.txt, which is the same name the password listener writes
            // back to.
            FileInputStream lockFile = new FileInputStream(unitFolder + "/" + fragment.courseCode + "_" + fragment.modifiedDtm + ".txt");
            lockProperties.load(lockFile);
            lockFile.close();
        } catch (FileNotFoundException e) {
            // A missing or unreadable file is only logged, so the properties stay empty and the
            // unit opens without a password.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String lockUnits = lockProperties.getProperty("lock_item");
        // Only the exact lowercase value true locks the unit; a missing property or any other
        // value opens the item directly.
        if (lockUnits != null && lockUnits.equals("true")) {
            LayoutInflater li = LayoutInflater.from(fragment.getActivity());
            View promptsView = li.inflate(R.layout.lock_unititem_password, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity(), R.style.CustomStyle);
            alertDialogBuilder.setView(promptsView);

            alertDialogBuilder.setTitle("Enter the password for this Course");

            // The password field is handed to the submit listener, which reads its text only when
            // Submit is pressed.
            final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

            // set dialog message
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("Submit", new LockPasswordDialogListener(this,userInput, unit, unitIndex, lockProperties, unitFolder))
                    .setNegativeButton("Cancel", new LockCancelDialogListener(this));

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } else {
            fragment.openItem(unit, unitIndex);
        }
    }
}
