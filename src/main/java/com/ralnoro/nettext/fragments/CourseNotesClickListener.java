package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;

import com.galvalin.activity.MyNotesActivity;

/**
 * Opens the notes screen for the whole course: FOR_SCREEN 0, with the title and code taken from
 * the static CourseUnitFragment.course. notesLayout is hidden before the activity starts.
 */
class CourseNotesClickListener implements View.OnClickListener {

	final CourseUnitFragment courseFragment;

	CourseNotesClickListener(final CourseUnitFragment courseFragment) {
		this.courseFragment = courseFragment;
	}

	@Override
	public void onClick(View view) {
		this.courseFragment.notesLayout.setVisibility(View.INVISIBLE);

		Intent intent = new Intent(this.courseFragment.getActivity(),
				MyNotesActivity.class);
		intent.putExtra("title",
				CourseUnitFragment.course.getTitle());
		intent.putExtra("FOR_SCREEN", 0);
		intent.putExtra("course_code",
				CourseUnitFragment.course.getCode());
		System.out.println("course_code: "
				+ CourseUnitFragment.course.getCode());
		this.courseFragment
				.startActivity(intent);
	}

}
