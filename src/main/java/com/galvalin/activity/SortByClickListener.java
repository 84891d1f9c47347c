/*
 * Shows the sort dialog for the search results.
 */
package com.galvalin.activity;

import android.app.AlertDialog;
import android.view.View;

//onclick event of change sorting
class SortByClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SortByClickListener(final SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The position in this array is the index the dialog reports, so 0 is Default and 4 is
        // Most Recent; the item listener stores that index and the Done listener acts on it.
        CharSequence[] sortOptions = { "Default", "Course Title", "Subject",
                "Grade", "Most Recent" };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.activity.appContext);
        // With cancel turned off, back and taps outside do not close the dialog, so Done is the
        // only way out.
        builder.setCancelable(false);
        builder.setTitle("Sort By: ");
        // sortIndex preselects the option chosen last time.
        builder.setSingleChoiceItems(sortOptions, this.activity.sortIndex,
                new SortItemClickListener(this));
        builder.setPositiveButton("Done", new SortDoneClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
