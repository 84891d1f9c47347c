/*
 * Shows each CourseVO as a full-width card with title, code, grade, subject, a checkmark for
 * isEnabled and an icon. The icon is loaded with AQuery from the course icons URL plus the icon
 * file name. A CourseViewHolder kept in the view's tag lets recycled views skip findViewById.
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

public class CoursePagerAdapter extends BaseAdapter {

    Context context;
    /**
     * Backing list of CourseVO objects, held as given; getCount and getItem read it directly.
     */
    ArrayList courses;

    public CoursePagerAdapter(Context context, ArrayList courses) {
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
     * Every id is 0, so ids cannot tell rows apart; use positions instead.
     */
    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        CourseViewHolder courseviewholder;
        // The holder is built and tagged only on inflation; a recycled view's tag is assumed to be
        // a CourseViewHolder.
        if(view == null) {
            view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pager_course_scaled, null);
            courseviewholder = new CourseViewHolder(this);
            courseviewholder.title = (TextView)view.findViewById(R.id.course_title);
            courseviewholder.code = (TextView)view.findViewById(R.id.course_code);
            courseviewholder.subject = (TextView)view.findViewById(R.id.course_subject);
            courseviewholder.grade = (TextView)view.findViewById(R.id.course_grade);
            courseviewholder.image = (ImageView)view.findViewById(R.id.course_image);
            courseviewholder.select = (ImageView)view.findViewById(R.id.course_select);
            view.setTag(courseviewholder);
            // The card fills the width.
            android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(context.getResources(), 200));
            // Height is 200 run through Utils.dpToPx, applied to the layout's viewroot.
            view.findViewById(R.id.viewroot).setLayoutParams(layoutparams);
            // The checkmark is made visible once, at inflation; each bind below then sets its
            // image.
            courseviewholder.select.setVisibility(View.VISIBLE);
        } else {
            courseviewholder = (CourseViewHolder)view.getTag();
        }
        CourseVO coursevo = (CourseVO)getItem(i);
        courseviewholder.title.setText(coursevo.getTitle());
        courseviewholder.code.setText(coursevo.getCode());
        courseviewholder.grade.setText(coursevo.getGrades());
        courseviewholder.subject.setText(coursevo.getSubject());
        // Both branches set the image, so a recycled card never keeps the previous course's
        // checkmark.
        if(coursevo.isEnabled())
            courseviewholder.select.setImageResource(R.drawable.checkmark_active);
        else
            courseviewholder.select.setImageResource(R.drawable.checkmark_inactive);
        // AQuery's image(url, memCache, fileCache) with both caches on; icon name "math.png" gives
        // ".../Courses/Icons/math.png".
        new AQuery(context).id(courseviewholder.image).image((new StringBuilder("http://media.coursehost.example/Images/Courses/Icons/")).append(coursevo.getIconFileName()).toString(), true, true);
        return view;
    }
}
