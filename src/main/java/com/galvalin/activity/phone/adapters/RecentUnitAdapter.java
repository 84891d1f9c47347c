/*
 * Shows a recent unit together with its course in each row. Every item is a two-element Object
 * array, read by position and cast to CourseUnitVO and CourseVO in getView; any other order or
 * type throws a ClassCastException while the row is bound. Rows are reused through a
 * RecentUnitHolder kept in the view tag. The text fields are filled from both objects before the
 * unit icon is requested.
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
import com.galvalin.activity.phone.vo.CourseUnitVO;
import com.galvalin.activity.phone.vo.CourseVO;

import java.util.ArrayList;

public class RecentUnitAdapter extends BaseAdapter {
	private Context context;
	// each item holds a CourseUnitVO at index 0 and its CourseVO at index 1
	private ArrayList<Object[]> items;
	
	public RecentUnitAdapter(Context context,ArrayList<Object[]> items){
		this.context=context;
		this.items=items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentUnitHolder holder=null;
		if(convertView==null){
			convertView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_recent_unit, null);
			holder=new RecentUnitHolder(this);
			holder.image=(ImageView)convertView.findViewById(R.id.recent_image);
			holder.title=(TextView)convertView.findViewById(R.id.recent_title);
			holder.grade=(TextView)convertView.findViewById(R.id.recent_grade);
			holder.unit=(TextView)convertView.findViewById(R.id.recent_unit);
			holder.description=(TextView)convertView.findViewById(R.id.recent_desc);
			
			convertView.setTag(holder);
		}else{
			holder=(RecentUnitHolder)convertView.getTag();
		}
		
		CourseUnitVO unit=(CourseUnitVO)items.get(position)[0];
		CourseVO course=(CourseVO)items.get(position)[1];
		
		holder.title.setText(course.getTitle());
		holder.description.setText(unit.getDesc());
		// Grade and subject share one line with three spaces between them, for example "Grade: 7
		// Subject: Math".
		holder.grade.setText("Grade: "+course.getGrades()+"   Subject: "+course.getSubject());
		holder.unit.setText(unit.getTitle());
		
		AQuery aq = new AQuery(context);
		
		// Unlike the course adapters, the unit icon is always a file name joined to a fixed
		// folder. The 50dp width, converted to pixels, is passed as AQuery's target width, and 0
		// is passed as the fallback image id.
		aq.id(holder.image).image("http://admin.courseware.example/Images/Units/Icons/"+unit.getIconFileName() ,true, true, Utils.dpToPx(context.getResources(), 50), 0);
		
		return convertView;
	}

}
