/*
 * Binds CourseVO objects to recent-course rows, reusing convertView and a RecentCourseHolder
 * stored in its tag so each row's views are looked up only once. Grade and subject are shown with
 * text labels in front of their values. The icon value decides the image address: the check looks
 * for "http" anywhere in the value, not only at its start, so a file name containing those letters
 * is also loaded as given.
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
import com.galvalin.activity.phone.vo.CourseVO;

import java.util.ArrayList;

public class RecentCourseAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CourseVO> courses;
	public RecentCourseAdapter(Context context, ArrayList<CourseVO> courses){
		this.context=context;
		this.courses=courses;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentCourseHolder holder=null;
		if(convertView==null){
			convertView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_recent_course, null);
			
			holder=new RecentCourseHolder(this);
			holder.title=(TextView)convertView.findViewById(R.id.recent_title);
			holder.code=(TextView)convertView.findViewById(R.id.recent_code);
			holder.grade=(TextView)convertView.findViewById(R.id.recent_grade);
			holder.subject=(TextView)convertView.findViewById(R.id.recent_subject);
			holder.image=(ImageView)convertView.findViewById(R.id.recent_image);
			
			convertView.setTag(holder);
		}else{
			// A recycled row already carries the holder that was set on it when it was first
			// inflated.
			holder=(RecentCourseHolder)convertView.getTag();
		}
		CourseVO course=(CourseVO)getItem(position);
		holder.title.setText(course.getTitle());
		holder.code.setText(course.getCode());
		// For example, grades "5" is shown as "Grade: 5".
		holder.grade.setText("Grade: "+course.getGrades());
		holder.subject.setText("Subject: "+course.getSubject());
		
		AQuery aq = new AQuery(context);
		
		// Full URLs are used as they are, bare file names are resolved against the icon folder
		if(course.getIconFileName().indexOf("http")!=-1){
			// Both AQuery caching flags, memory and file, are on, so a repeated icon can be served
			// without a new download.
			aq.id(holder.image).image(course.getIconFileName(), true, true);
		}else{
			aq.id(holder.image).image("http://admin.courseware.example/Images/Courses/Icons/"+course.getIconFileName() , true, true);
		}
		return convertView;
	}

}
