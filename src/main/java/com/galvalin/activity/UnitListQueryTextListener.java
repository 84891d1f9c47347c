/*
 * Search-box listener that lowercases each changed query and passes it to the unit list fragment's
 * filterUnits. It reports both change and submit events as handled, and submit does nothing else.
 */
package com.galvalin.activity;

import android.widget.SearchView;

class UnitListQueryTextListener implements SearchView.OnQueryTextListener {

	final MyCourseUnitListActivity activity;
	
	UnitListQueryTextListener(MyCourseUnitListActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onQueryTextChange(String query) {
		activity.unitListFragment.filterUnits(query.toLowerCase());
		
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		return true;
	}

}
