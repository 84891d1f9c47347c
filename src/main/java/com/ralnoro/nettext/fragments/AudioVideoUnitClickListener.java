/*
 * Handles a click on the Audio/Video filter tab of the unit list. It puts the previously selected
 * tab back to its deselected background and black label colours, then highlights the clicked view
 * and asks the fragment to show audio and video. The current tab lives in the fragment's
 * selectedTab field, which the Documents, Images and Tests listeners also read and replace, so
 * every listener has to leave it pointing at the highlighted TextView.
 */
package com.ralnoro.nettext.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galvalin.activity.R;

/**
 * Click handler for the Audio/Video tab. It deselects the tab stored in fragment.selectedTab,
 * highlights the clicked view, then shows audio and video.
 */
class AudioVideoUnitClickListener implements View.OnClickListener {
	final UnitListFragment fragment;
	private final TextView allLabel;
	private final TextView testsLabel;
	private final TextView documentsLabel;
	private final TextView imagesLabel;
	private final TextView selectedLabel;

	AudioVideoUnitClickListener(UnitListFragment fragment, TextView allLabel, TextView testsLabel, TextView documentsLabel, TextView imagesLabel, TextView selectedLabel) {
		this.fragment = fragment;
		this.allLabel = allLabel;
		this.testsLabel = testsLabel;
		this.documentsLabel = documentsLabel;
		this.imagesLabel = imagesLabel;
		this.selectedLabel = selectedLabel;
	}

	@Override
	public void onClick(View view) {
		// selectedTab is null until a tab has been chosen, so there is nothing to deselect yet.
		if (fragment.selectedTab != null) {
			// The previous tab is identified by its visible text, compared without regard to case,
			// so renaming a tab label changes which branch runs.
			if (fragment.selectedTab.getText().toString().equalsIgnoreCase("All")) {
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_all));
				allLabel.setTextColor(Color.BLACK);
			} else if (fragment.selectedTab.getText().toString().equalsIgnoreCase("Tests")) {
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_test));
				testsLabel.setTextColor(Color.BLACK);
			}else if (fragment.selectedTab.getText().toString().equalsIgnoreCase("Audio/Video")) {
				// Clicking Audio/Video while it is already selected leaves here, so the
				// backgrounds, colours and displayed list stay as they are.
				return;
			} else {
				// Any other label text falls back to the image deselected background.
				fragment.selectedTab.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.dselect_unit_image));
			}
			// These two labels are reset on every path that reaches this line, even when the
			// previous tab was All or Tests.
			documentsLabel.setTextColor(Color.BLACK);
			imagesLabel.setTextColor(Color.BLACK);
		}
		view.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.select_unit_doc));
		selectedLabel.setTextColor(Color.WHITE);
		// The cast needs the clicked view to be a TextView, because later clicks read its text to
		// decide how to deselect it.
		fragment.selectedTab = (TextView) view;
		fragment.showAudioVideo();
	}
}
