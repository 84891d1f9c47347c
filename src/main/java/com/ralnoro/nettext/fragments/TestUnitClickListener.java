/*
 * Handles a click on the Tests filter tab. It resets the previously selected tab stored in the
 * fragment to its deselected look, highlights the clicked view with the test drawable, records it
 * in selectedTab and asks the fragment to show tests.
 */
package com.ralnoro.nettext.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galvalin.activity.R;

class TestUnitClickListener implements View.OnClickListener {
	final UnitListFragment fragment;
	private final TextView allLabel;
	private final TextView audioVideoLabel;
	private final TextView documentsLabel;
	private final TextView imagesLabel;
	private final TextView selectedLabel;

	TestUnitClickListener(UnitListFragment fragment, TextView allLabel, TextView audioVideoLabel, TextView documentsLabel, TextView imagesLabel, TextView selectedLabel) {
		this.fragment = fragment;
		this.allLabel = allLabel;
		this.audioVideoLabel = audioVideoLabel;
		this.documentsLabel = documentsLabel;
		this.imagesLabel = imagesLabel;
		this.selectedLabel = selectedLabel;
	}

	@Override
	public void onClick(View view) {

		if (fragment.selectedTab != null) {
			// Tests is checked first, so clicking the Tests tab while it is already selected does
			// nothing.
			if (fragment.selectedTab.getText().toString().equalsIgnoreCase("Tests")) {
				return;
			}else if (fragment.selectedTab.getText().toString().equalsIgnoreCase("All")) {
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_all));
				allLabel.setTextColor(Color.BLACK);
			} else {
				// Every previous label other than Tests or All gets the image deselected
				// background.
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_image));
			}
			// These three labels are reset on both the All path and the fallback path, whereas
			// allLabel turns black only when All was the previous tab.
			audioVideoLabel.setTextColor(Color.BLACK);
			documentsLabel.setTextColor(Color.BLACK);
			imagesLabel.setTextColor(Color.BLACK);
		}
		// Unlike the other tabs, which use select_unit_doc, the Tests tab has its own
		// select_unit_test drawable.
		view.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.select_unit_test));
		selectedLabel.setTextColor(Color.WHITE);
		fragment.selectedTab = (TextView) view;
		fragment.showTests();
	}
}
