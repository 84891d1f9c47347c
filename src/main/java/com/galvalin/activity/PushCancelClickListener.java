/*
 * Closes the push dialog and does nothing else, so declining leaves the message unsynced.
 */
package com.galvalin.activity;

import android.content.DialogInterface;

/**
* dialog listener for cancel button
*/
class PushCancelClickListener implements DialogInterface.OnClickListener {

    final PushAlertHandler outer;

    PushCancelClickListener(final PushAlertHandler outer) {
        this.outer = outer;
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
     *      int)
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
