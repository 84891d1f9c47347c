/*
 * Records a tapped sort option; tapping Subject, for example, sets both sortIndex and
 * pendingAction to 2.
 */
package com.galvalin.activity;

import android.content.DialogInterface;

//onclick event of sorting menu items
class SortItemClickListener implements DialogInterface.OnClickListener {

    final SortByClickListener outer;

    SortItemClickListener(final SortByClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // sortIndex preselects this option the next time the dialog opens.
        outer.activity.sortIndex = item;
        outer.activity.pendingAction = item;
    }
}
