/*
 * Shows a popup menu anchored to the tapped view and inflated from course_detail_unit_list. Item
 * clicks go to a UnitFilterMenuItemListener, which keeps this listener as its parent and reaches
 * the CourseInfoSubScreenFragment through it.
 */
package com.ralnoro.nettext.fragments;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.galvalin.activity.R;

class UnitFilterMenuClickListener implements View.OnClickListener {
	final CourseInfoSubScreenFragment fragment;

	UnitFilterMenuClickListener(CourseInfoSubScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.course_detail_unit_list, popup.getMenu());
		popup.setOnMenuItemClickListener(new UnitFilterMenuItemListener(this));
		popup.show();
	}

}
