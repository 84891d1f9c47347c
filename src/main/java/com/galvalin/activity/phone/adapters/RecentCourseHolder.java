package com.galvalin.activity.phone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one recent-course row's views, tied to the adapter that built it.
 */
class RecentCourseHolder {
	public TextView title;
	public TextView code;
	public TextView subject;
	public TextView grade;
	public ImageView image;
	final RecentCourseAdapter adapter;

	RecentCourseHolder(RecentCourseAdapter adapter) {
		this.adapter=adapter;
	}
}
