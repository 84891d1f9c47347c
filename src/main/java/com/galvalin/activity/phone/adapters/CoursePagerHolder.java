/*
 * Holds one course row's views, which CourseResultAdapter.getView looks up once and later reads
 * back from the row's tag.
 */
package com.galvalin.activity.phone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class CoursePagerHolder {
	public TextView title;
	public TextView code;
	public TextView subject;
	public TextView grade;
	public ImageView image;
	final CourseResultAdapter adapter;
	CoursePagerHolder(CourseResultAdapter adapter)
	  {
		this.adapter = adapter;
	  }
}
