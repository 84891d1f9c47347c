/*
 * On Done, closes the sort dialog, shows an indeterminate progress dialog that cannot be
 * cancelled, and starts SortSearchThread to apply the chosen sort away from the UI thread.
 */
package com.galvalin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

//onclick event of done menu items in sorting
class SortDoneClickListener implements DialogInterface.OnClickListener {

    final SortByClickListener outer;

    SortDoneClickListener(final SortByClickListener outer) {
        this.outer = outer;
    }


    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        // The progress dialog is stored on the activity so it outlives this call.
        this.outer.activity.progressDialog = ProgressDialog.show(
                this.outer.activity, "", "Loading...", true, false);
        new SortSearchThread(this).start();
    }
}
