/*
 * Handles a pick in the school selection dialog. The clicked position indexes schoolNames, so that
 * array must match the dialog's list. The fragment records the index and name, then selects that
 * school before the dialog is dismissed.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class SelectionDialogClickListener implements DialogInterface.OnClickListener {

    final CollectionFragment fragment;

    SelectionDialogClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.selectedIndex = i;
        fragment.selectedSchoolName = fragment.schoolNames[i];
        fragment.selectSchool(fragment.selectedSchoolName);
        dialogInterface.dismiss();
    }
}
