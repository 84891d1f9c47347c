/*
 * Holds the text views and image of one course row, together with the CourseSimpleAdapter it was
 * built for.
 */
package com.galvalin.activity.phone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class CourseHolder {
	
	public TextView title;
	public TextView code;
	public TextView subject;
	public TextView grade;
	public ImageView image;
	final CourseSimpleAdapter adapter;
	CourseHolder(CourseSimpleAdapter adapter)
	  {
		this.adapter = adapter;
	  }
	
}
