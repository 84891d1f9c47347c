/*
 * Handles the Ok button of the collection dialog. It reads the wheel's current position, stores it
 * as the fragment's selected collection and shows that collection's name in the label.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

import com.galvalin.activity.phone.customview.wheel.WheelView;

class CollectionOkListener implements android.content.DialogInterface.OnClickListener {

    final SearchFragment fragment;
    private final WheelView wheel;
    
    CollectionOkListener(SearchFragment searchFragment, WheelView wheel) {
        this.fragment = searchFragment;
        this.wheel = wheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
            fragment.selectedCollection = wheel.getCurrentItem();
            // The wheel position is used directly as an index into collectionNames, so it must
            // fall inside that array.
            fragment.collectionText.setText(fragment.collectionNames[fragment.selectedCollection]);
            dialog.dismiss();
    }
}
