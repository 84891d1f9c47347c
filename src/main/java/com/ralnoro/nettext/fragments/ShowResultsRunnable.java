/*
 * Puts prepared search-result tiles on screen: it empties the search_result grid, adds every
 * non-null tile in array order and sets the summary text above it.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.galvalin.activity.R;

class ShowResultsRunnable implements Runnable {
	
	final SearchResultFragment fragment;
	private final View[] views;
	private final String text;
	ShowResultsRunnable (SearchResultFragment fragment, View[] courseItems,String youSearchedForMsg) {
		this.fragment = fragment;
		views = courseItems;
		text = youSearchedForMsg;
	}
	
	
	@Override
	public void run() {
		GridLayout result = (GridLayout) fragment.getView().findViewById(R.id.search_result);
		
		// Clearing first keeps tiles from an earlier render or sort out of the grid.
		result.removeAllViews();
		for(int i = 0 ; i < views.length; i++) {
			// slots past the display limit stay empty
			if (views[i] != null) {
				result.addView(views[i]);
			}
		}
		TextView txtSearchResult = (TextView)fragment.getView().findViewById(R.id.search_result_toptext_view); 
		txtSearchResult.setText(text);
		
	}

}
