/*
 * Shows each CourseVO as a full-width card with title, code, grade and subject, plus an icon
 * loaded with AQuery from the course icons URL. It inflates the same layout as the pager adapter
 * but never touches its select image. A CourseHolder kept in the view tag lets recycled views skip
 * findViewById.
 */
package com.galvalin.activity.phone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.prefs.Utils;
import com.galvalin.activity.phone.vo.CourseVO;

import java.util.ArrayList;

public class CourseSimpleAdapter extends BaseAdapter {

    Context context;
    /**
     * Backing list of CourseVO objects, used as given by getCount and getItem.
     */
    ArrayList courses;

    public CourseSimpleAdapter(Context context, ArrayList courses) {
        this.context = context;
        this.courses = courses;
    }

    public int getCount() {
        return courses.size();
    }

    public Object getItem(int i) {
        return courses.get(i);
    }

    /**
     * Every id is 0, so rows are identified by position only.
     */
    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        CourseHolder courseholder;
        // The holder is built and tagged only on inflation; a recycled view's tag is assumed to be
        // a CourseHolder.
        if(view == null) {
            view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pager_course_scaled, null);
            courseholder = new CourseHolder(this);
            courseholder.title = (TextView)view.findViewById(R.id.course_title);
            courseholder.code = (TextView)view.findViewById(R.id.course_code);
            courseholder.subject = (TextView)view.findViewById(R.id.course_subject);
            courseholder.grade = (TextView)view.findViewById(R.id.course_grade);
            courseholder.image = (ImageView)view.findViewById(R.id.course_image);
            view.setTag(courseholder);
            // Full width, with a fixed 200 dp height.
            android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(context.getResources(), 200));
            view.findViewById(R.id.viewroot).setLayoutParams(layoutparams);
        } else {
            courseholder = (CourseHolder)view.getTag();
        }
        // Every field is set on every bind, so recycled cards never show the previous course's
        // text.
        CourseVO coursevo = (CourseVO)getItem(i);
        courseholder.title.setText(coursevo.getTitle());
        courseholder.code.setText(coursevo.getCode());
        courseholder.grade.setText(coursevo.getGrades());
        courseholder.subject.setText(coursevo.getSubject());
        // Icon loaded with memory and file caching on; the URL is the fixed icons path followed by
        // getIconFileName.
        new AQuery(context).id(courseholder.image).image((new StringBuilder("http://media.coursehost.example/Images/Courses/Icons/")).append(coursevo.getIconFileName()).toString(), true, true);
        return view;
    }
}
