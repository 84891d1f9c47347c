/*
 * Click handler for the All tab of UnitListFragment. It reads and writes the fragment's shared
 * selectedTab field, restyles the tab that was selected before, highlights the clicked view and
 * then has the fragment rebuild its grid with every unit.
 */
package com.ralnoro.nettext.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galvalin.activity.R;

/**
 * fragment.selectedTab holds the currently selected tab. This listener selects "All" and restores the
 * previous tab's look.
 */
class AllTabClickListener implements View.OnClickListener {
	/**
	 * Owner whose selectedTab, activity resources and showAll are used on each click.
	 */
	final UnitListFragment fragment;
	private final TextView testsTab;
	private final TextView audioVideoTab;
	private final TextView documentsTab;
	private final TextView imagesTab;
	private final TextView allTab;

	AllTabClickListener(UnitListFragment fragment, TextView testsTab,
			TextView audioVideoTab, TextView documentsTab, TextView imagesTab,
			TextView allTab) {
		this.fragment = fragment;
		this.testsTab = testsTab;
		this.audioVideoTab = audioVideoTab;
		this.documentsTab = documentsTab;
		this.imagesTab = imagesTab;
		this.allTab = allTab;
	}

	@Override
	public void onClick(View v) {
		if (fragment.selectedTab != null) {
			// Clicking All while All is already selected returns at once, so no drawable is
			// swapped and the list is not rebuilt.
			if (fragment.selectedTab.getText().toString().equalsIgnoreCase("All")) {
				return;
			}

			// The previous tab's text picks its deselected background: the Tests tab gets the test
			// drawable, and any other tab gets the image drawable.
			if (fragment.selectedTab.getText().toString()
					.equalsIgnoreCase("Tests")) {
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity()
						.getResources()
						.getDrawable(R.drawable.dselect_unit_test));
				testsTab.setTextColor(Color.BLACK);
				audioVideoTab.setTextColor(Color.BLACK);
			} else {
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity()
						.getResources()
						.getDrawable(R.drawable.dselect_unit_image));
			}
			documentsTab.setTextColor(Color.BLACK);
			audioVideoTab.setTextColor(Color.BLACK);
			imagesTab.setTextColor(Color.BLACK);
			
		}
		// This runs even when selectedTab is null, so a first click still highlights the clicked
		// view.
		v.setBackgroundDrawable(fragment.getActivity().getResources()
				.getDrawable(R.drawable.select_unit));
		allTab.setTextColor(Color.WHITE);
		// The cast relies on the listener sitting on a TextView, which holds for the All tab it is
		// attached to in onCreateView.
		fragment.selectedTab = (TextView) v;
		fragment.showAll();
		
		
	}
}
