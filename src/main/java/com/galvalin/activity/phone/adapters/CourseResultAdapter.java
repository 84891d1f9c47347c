/*
 * Binds a list of CourseVO objects to rows of the scaled pager-course layout. getView inflates a
 * row only when no recycled view is passed in, and stores a CoursePagerHolder with that row's
 * views in its tag. It then fills the title, code, grades and subject text and starts an AQuery
 * image load from the course's icon value. The courses list is kept by reference, so its size at
 * each getCount call decides the row count.
 */
package com.galvalin.activity.phone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.prefs.Utils;
import com.galvalin.activity.phone.vo.CourseVO;

import java.util.ArrayList;

public class CourseResultAdapter extends BaseAdapter {
	Context context;
	ArrayList<CourseVO> courses;
	
	public CourseResultAdapter(Context context,ArrayList<CourseVO> courseVOs){
		this.context=context;
		this.courses=courseVOs;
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
		CoursePagerHolder holder=null;
		if(convertView==null){
			convertView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pager_course_scaled, null);
			holder=new CoursePagerHolder(this);
			holder.title=(TextView)convertView.findViewById(R.id.course_title);
			holder.code=(TextView)convertView.findViewById(R.id.course_code);
			holder.subject=(TextView)convertView.findViewById(R.id.course_subject);
			holder.grade=(TextView)convertView.findViewById(R.id.course_grade);
			holder.image=(ImageView)convertView.findViewById(R.id.course_image);
			
			convertView.setTag(holder);
			// The fixed 200dp height of viewroot is applied only here, when the row is inflated,
			// and recycled rows keep the height they already have.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.WRAP_CONTENT);
			int px = Utils.dpToPx(context.getResources(), 200);
			params.height = px;
			convertView.findViewById(R.id.viewroot).setLayoutParams(params);
		}else{
			holder=(CoursePagerHolder)convertView.getTag();
		}
		
		CourseVO course=(CourseVO)getItem(position);
		holder.title.setText(course.getTitle());
		holder.code.setText(course.getCode());
		holder.grade.setText(course.getGrades());
		holder.subject.setText(course.getSubject());
		AQuery aq = new AQuery(context);
		// The icon value is loaded exactly as given, with AQuery memory and file caching both on;
		// unlike the recent adapters, no folder address is prepended.
		aq.id(holder.image).image(course.getIconFileName(), true, true);
		return convertView;
	}

}
