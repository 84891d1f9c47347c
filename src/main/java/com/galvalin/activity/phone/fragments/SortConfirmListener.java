/*
 * Ok handler for the sort dialog: it reads the picker index, shows results in default order or as
 * a sorted copy, then saves the index as sortOrder.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.galvalin.activity.phone.adapters.CourseResultAdapter;
import com.galvalin.activity.phone.vo.CourseVO;

import java.util.ArrayList;
import java.util.Collections;

class SortConfirmListener implements DialogInterface.OnClickListener {
	final SearchResultFragment owner;

	SortConfirmListener(final SearchResultFragment owner,
			final NumberPicker picker) {
		this.owner = owner;
		this.picker = picker;
	}

	/**
	 * Kept so the value can be read when Ok is pressed, after the user has scrolled.
	 */
	private final NumberPicker picker;

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Index 0 rebinds the grid to the original results list, undoing any earlier sort without
		// sorting.
		if (picker.getValue() == 0) {

			CourseResultAdapter adapter = new CourseResultAdapter(owner.getActivity(),
					owner.results);

			owner.resultGrid.setAdapter(adapter);
		} else if (picker.getValue() == 1) {
			// clone() gives a shallow copy: its order is independent, but the CourseVO objects are
			// shared, and results keeps its original order for index 0.
			ArrayList<CourseVO> sorted = (ArrayList<CourseVO>) owner.results
					.clone();

			Collections.sort(sorted, new TitleComparator(owner));

			CourseResultAdapter adapter = new CourseResultAdapter(owner.getActivity(),
					sorted);

			owner.resultGrid.setAdapter(adapter);

		} else if (picker.getValue() == 2) {
			ArrayList<CourseVO> sorted = (ArrayList<CourseVO>) owner.results
					.clone();

			Collections.sort(sorted, new SubjectComparator(owner));

			CourseResultAdapter adapter = new CourseResultAdapter(owner.getActivity(),
					sorted);

			owner.resultGrid.setAdapter(adapter);

		} else if (picker.getValue() == 3) {
			ArrayList<CourseVO> sorted = (ArrayList<CourseVO>) owner.results
					.clone();

			Collections.sort(sorted, new GradeComparator(owner));

			CourseResultAdapter adapter = new CourseResultAdapter(owner.getActivity(),
					sorted);

			owner.resultGrid.setAdapter(adapter);
		} else if (picker.getValue() == 4) {
			ArrayList<CourseVO> sorted = (ArrayList<CourseVO>) owner.results
					.clone();

			Collections.sort(sorted, new RecencyComparator(owner));

			CourseResultAdapter adapter = new CourseResultAdapter(owner.getActivity(),
					sorted);

			owner.resultGrid.setAdapter(adapter);
		}
		// Saved after the grid is rebound, so the next dialog opens on the sort now shown.
		owner.sortOrder = picker.getValue();
		dialog.dismiss();
	}
}
