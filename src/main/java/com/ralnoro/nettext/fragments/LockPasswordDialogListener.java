/*
 * Handles Submit in the course password dialog. It signs the typed text with AppUtils.signString
 * and compares the result, ignoring case, with the lock password from PasswordConfig.settings. On
 * a match it opens the unit through the parent's fragment, then rewrites the lock file with
 * lock_item set to false so that later clicks in CourseLockClickListener skip the prompt. On a
 * mismatch it shows an Invalid Password toast.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

class LockPasswordDialogListener implements DialogInterface.OnClickListener {

    final CourseLockClickListener parent;
    private final EditText passwordField;
    private final Course unit;
    private final int unitIndex;
    private final Properties lockProperties;
    private final File courseFolder;

    LockPasswordDialogListener(CourseLockClickListener parent, EditText passwordField, Course unit, int unitIndex, Properties lockProperties, File courseFolder) {
        this.parent = parent;
        this.passwordField = passwordField;
        this.unit = unit;
        this.unitIndex = unitIndex;
        this.lockProperties = lockProperties;
        this.courseFolder = courseFolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (AppUtils.signString(passwordField.getText().toString()).equalsIgnoreCase(PasswordConfig.settings.getLockPassword())) {
            // The item opens before the file is written, so a failed write still opens it but
            // leaves the lock on for the next click.
            parent.fragment.openItem(unit, unitIndex);
            try {
                lockProperties.setProperty("lock_item", "false");
                // This writes the same courseCode_modifiedDtm.txt name the click listener reads,
                // storing all loaded properties together with the changed flag.
                lockProperties.store(new FileOutputStream(courseFolder + "/" + parent.fragment.courseCode + "_" + parent.fragment.modifiedDtm + ".txt"), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(parent.fragment.getActivity(), "Invalid Password", Toast.LENGTH_LONG).show();
        }
    }
}
