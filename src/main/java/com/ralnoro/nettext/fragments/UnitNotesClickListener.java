/*
 * Opens MyNotesActivity for a single unit. It hides the fragment's notesLayout and then starts the
 * activity with the unit's title, FOR_SCREEN 1 and the fragment's course code.
 */
package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;

import com.galvalin.activity.MyNotesActivity;
import com.ralnoro.nettext.bean.Unit;

class UnitNotesClickListener implements View.OnClickListener{

	private final Unit unitItem;
	final CourseUnitFragment courseFragment;
	
	UnitNotesClickListener(final CourseUnitFragment courseFragment, final Unit unitItem){
		this.courseFragment = courseFragment;
		this.unitItem = unitItem;
	}
	
	@Override
	public void onClick(View view) {
		this.courseFragment.notesLayout.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(this.courseFragment.getActivity(), MyNotesActivity.class);
		intent.putExtra("title", unitItem.getTitle());
		// 1 matches UNIT_SCREEN in AudioRecordFragment, while the course-wide listener sends 0.
		intent.putExtra("FOR_SCREEN", 1);
		intent.putExtra("course_code", this.courseFragment.code);
		System.out.println("course_code: "+this.courseFragment.code);
		this.courseFragment.startActivity(intent);
	}

}
