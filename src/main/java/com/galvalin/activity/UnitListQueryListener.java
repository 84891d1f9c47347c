/*
 * Filters the unit list by title as the search text changes.
 */
package com.galvalin.activity;

import android.widget.SearchView;

//query listener for unit details
class UnitListQueryListener implements SearchView.OnQueryTextListener {

    final UnitListDetailActivity activity;

    UnitListQueryListener(final UnitListDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextChange(String text) {
        // The text is lowercased with the default locale before it reaches filterByTitle.
        this.activity.unitListFragment.filterByTitle(text.toLowerCase());
        return true;
    }

    /**
     * Returning true marks the submit as handled with nothing more done, since filtering already
     * happens on each change.
     */
    public boolean onQueryTextSubmit(String text) {
        return true;
    }
}
