/*
 * Handles a click on the Documents filter tab. It restores the tab stored in the fragment's shared
 * selectedTab to its deselected look, then highlights the clicked view and shows documents. The
 * same selectedTab field is read and replaced by the other tab listeners, so the selected state
 * stays consistent only while each one records the view it highlights.
 */
package com.ralnoro.nettext.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galvalin.activity.R;

/**
 * Click handler for the Documents tab. It deselects the tab stored in fragment.selectedTab, highlights
 * the clicked view, then shows documents.
 */
class DocUnitClickListener implements View.OnClickListener {
	final UnitListFragment fragment;
	private final TextView allLabel;
	private final TextView testsLabel;
	private final TextView imagesLabel;
	private final TextView audioVideoLabel;
	private final TextView selectedLabel;

	DocUnitClickListener(UnitListFragment fragment, TextView allLabel, TextView testsLabel, TextView imagesLabel, TextView audioVideoLabel, TextView selectedLabel) {
		this.fragment = fragment;
		this.allLabel = allLabel;
		this.testsLabel = testsLabel;
		this.imagesLabel = imagesLabel;
		this.audioVideoLabel = audioVideoLabel;
		this.selectedLabel = selectedLabel;
	}

	@Override
	public void onClick(View view) {
		// selectedTab is null until a tab has been chosen, so there is nothing to deselect yet.
		if (fragment.selectedTab != null) {
			// The branch is chosen by the previous tab's visible text, compared without regard to
			// case, not by the view's identity.
			if (fragment.selectedTab.getText().toString().equalsIgnoreCase("All")) {
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_all));
				allLabel.setTextColor(Color.BLACK);
			} else if (fragment.selectedTab.getText().toString().equalsIgnoreCase("Tests")) {
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_test));
				testsLabel.setTextColor(Color.BLACK);
			}else if (fragment.selectedTab.getText().toString().equalsIgnoreCase("Documents")) {
				// Clicking Documents again while it is selected returns early and changes nothing.
				return;
			} else {
				// Any unrecognised label gets the image deselected background.
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_image));
			}
			// These labels are reset on every path that reaches this line, whichever tab was
			// selected before.
			imagesLabel.setTextColor(Color.BLACK);
			audioVideoLabel.setTextColor(Color.BLACK);
		}
		// The highlight uses select_unit_doc, the same drawable that the Audio/Video and Images
		// tabs apply.
		view.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.select_unit_doc));
		selectedLabel.setTextColor(Color.WHITE);
		// The clicked view must be a TextView, because the next tab click reads its text to pick a
		// deselect branch.
		fragment.selectedTab = (TextView) view;
		fragment.showDocuments();
	}
}
