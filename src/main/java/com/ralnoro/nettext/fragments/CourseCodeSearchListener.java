/*
 * Click handler for the add-course button that checks the typed course code and then either starts
 * a course lookup or shows a toast explaining what is wrong.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class CourseCodeSearchListener implements android.view.View.OnClickListener {
	final SearchCourseFragment fragment;
	private final EditText courseCode;

	CourseCodeSearchListener(SearchCourseFragment parent, EditText courseCode) {
		this.fragment = parent;
		this.courseCode = courseCode;
	}

	@Override
	public void onClick(View v) {
		String course_code = courseCode.getText().toString().trim();
		// Codes longer than four characters lose their first three characters before the search,
		// e.g. "ABC1234" searches "1234"; lengths 1 to 4 fall through to the toast below.
		if (course_code != null && course_code.length() > 4)
			fragment.searchCourses(course_code.substring(3));
		if (course_code.equals(""))
			Toast.makeText(fragment.getActivity(), "Please Enter the Course Code", Toast.LENGTH_SHORT).show();
		if (course_code.length() > 0 && course_code.length() < 5)
			Toast.makeText(fragment.getActivity(), "Incorrect Course Code", Toast.LENGTH_SHORT).show();
	}
}
