/*
 * Holds one CoursePagerAdapter card's views; filled on inflation and stored in the view tag so
 * rebinding skips lookups.
 */
package com.galvalin.activity.phone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class CourseViewHolder {

    final CoursePagerAdapter adapter;
    public TextView code;
    public TextView grade;
    public ImageView image;
    public ImageView select;
    public TextView subject;
    public TextView title;

    CourseViewHolder(CoursePagerAdapter coursepageradapter) {
        adapter = coursepageradapter;
    }
}
