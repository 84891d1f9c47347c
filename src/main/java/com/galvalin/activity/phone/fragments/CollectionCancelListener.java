/*
 * Handles the Cancel button of the collection dialog by putting the search fragment's collection
 * label back to "Select..." and cancelling the dialog.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

class CollectionCancelListener implements android.content.DialogInterface.OnClickListener {

    final SearchFragment fragment;

    CollectionCancelListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
                fragment.collectionText.setText("Select...");
                dialog.cancel();
    }
}
