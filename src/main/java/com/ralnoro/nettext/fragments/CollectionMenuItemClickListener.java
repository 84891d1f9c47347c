/*
 * Handles a pick from the collection popup menu by writing the chosen item's text into the
 * show_collection label on the search fragment's view, then closing the popup.
 */
package com.ralnoro.nettext.fragments;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvalin.activity.R;

class CollectionMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	
	final SearchCourseFragment fragment;
	private final PopupMenu popupMenu;
	CollectionMenuItemClickListener(SearchCourseFragment fragment, PopupMenu popupMenu) {
		this.fragment = fragment;
		this.popupMenu = popupMenu;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		TextView t = (TextView)fragment.getView().findViewById(R.id.show_collection);
		t.setText(item.toString());
		popupMenu.dismiss();
		// Returning true marks the click as handled.
		return true;
	}

}
