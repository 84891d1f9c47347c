/*
 * Filters the CourseInfoSubScreenFragment's unit list by type when a popup menu entry is picked.
 * Each filter empties the fragment's items, copies matching entries from units in their original
 * order, and redraws the list with populateItems on the fragment's view. The type is judged only
 * by each Course's sequence number, and each menu entry uses a fixed set of sequence values.
 */
package com.ralnoro.nettext.fragments;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Course;

class UnitFilterMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	final UnitFilterMenuClickListener parent;

	UnitFilterMenuItemListener(UnitFilterMenuClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Keeps units whose sequence is 9; for sequences 9, 3, 9 the items end up holding the first
	 * and third units.
	 */
	private void filterTests() {
		parent.fragment.items.removeAllElements();
		for (int index = 0; index < parent.fragment.units.size(); index++) {
			Course eachUnit = parent.fragment.units.get(index);
			if (eachUnit.getSequence() == 9) {
				parent.fragment.items.add(eachUnit);
			}
		}
		parent.fragment.populateItems(parent.fragment.getView());
	}

	private void filterAudioVideo() {
		parent.fragment.items.removeAllElements();
		for (int index = 0; index < parent.fragment.units.size(); index++) {
			Course eachUnit = parent.fragment.units.get(index);
			// Audio and video take sequences 3 and 1.
			if  (eachUnit.getSequence() == 3 || eachUnit.getSequence() == 1) {
				parent.fragment.items.add(eachUnit);
			}
		}
		parent.fragment.populateItems(parent.fragment.getView());
	}

	private void filterImages() {
		parent.fragment.items.removeAllElements();
		for (int index = 0; index < parent.fragment.units.size(); index++) {
			Course eachUnit = parent.fragment.units.get(index);
			// Images take sequences 2 and 5.
			if (eachUnit.getSequence() == 2 || eachUnit.getSequence() == 5) {
				parent.fragment.items.add(eachUnit);
			}
		}
		parent.fragment.populateItems(parent.fragment.getView());
	}

	/**
	 * Copies every unit without testing it, which restores the full list after a filter.
	 */
	private void showAll() {
		parent.fragment.items.removeAllElements();
		for (int index = 0; index < parent.fragment.units.size(); index++) {
			Course eachUnit = parent.fragment.units.get(index);
			parent.fragment.items.add(eachUnit);
		}
		parent.fragment.populateItems(parent.fragment.getView());
	}

	private void filterDocuments() {
		parent.fragment.items.removeAllElements();
		for (int index = 0; index < parent.fragment.units.size(); index++) {
			Course eachUnit = parent.fragment.units.get(index);
			// Documents take sequences 4 and 7; a sequence matched by no filter, such as 6 or 8,
			// appears only under All.
			if (eachUnit.getSequence() == 4 || eachUnit.getSequence() == 7) {
				parent.fragment.items.add(eachUnit);
			}
		}
		parent.fragment.populateItems(parent.fragment.getView());
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The ids are tested one after another, not with else-if; an id that matches none leaves
		// items unchanged, but the click is still reported as handled by returning true.
		if (item.getItemId() == R.id.item_all) {
			showAll();
		}

		if (item.getItemId() == R.id.item_documents) {
			filterDocuments();
		}

		if (item.getItemId() == R.id.item_images) {
			filterImages();
		}

		if (item.getItemId() == R.id.item_audio_video) {
			filterAudioVideo();
		}

		if (item.getItemId() == R.id.item_tests) {
			filterTests();
		}

		return true;
	}
}
