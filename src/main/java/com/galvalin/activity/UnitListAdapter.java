/*
 * Adapter that backs a dropdown with a string array. getView inflates the same nav_list_item
 * layout for the closed control whatever the position. getDropDownView builds the open rows: row 0
 * is an invisible zero-height view, row 1 is tagged C in the course color, and every later row is
 * tagged U in the unit color.
 */
package com.galvalin.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class UnitListAdapter extends BaseAdapter {
	
	Context context;
	String[] items;
	/**
	 * Used only to look up the symbol colors from the activity's resources.
	 */
	final MyCourseUnitListActivity activity;

	/**
	 * This adapter is used to show the list of units and notetext in "Notes" dropdown menu
	 */
	public UnitListAdapter(MyCourseUnitListActivity activity,Context cxt, int layoutId, String[] arrayItem) {
		this.activity = activity;
		context = cxt;
		items = arrayItem;
	}

	@Override
	public int getCount() {
		// The row count is the array length, so an empty array shows no rows and a null one throws
		// here.
		return items.length;
	}

	@Override
	public Object getItem(int pos) {
		return items[pos];
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the row id.
		return pos;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if(position == 0){
			// the first entry is hidden in the dropdown
			TextView hidden = new TextView(context);
			v = hidden;
			hidden.setHeight(0);
			hidden.setVisibility(View.GONE);
		}else{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.unit_list_detail_item_for_notes_fragment, parent, false);
			
			TextView tv = (TextView) v.findViewById(R.id.unit_title);
			tv.setText(items[position]);

			tv = (TextView) v.findViewById(R.id.itemSymbol);
			// Example with items {"Notes", "Course A", "Unit 1"}: row 1 shows "Course A" marked C,
			// and row 2 shows "Unit 1" marked U.
			if (position == 1) {
				tv.setText("C");
				tv.setTextColor(activity.getResources().getColor(R.color.course_symbol));
			} else{
				tv.setText("U");
				tv.setTextColor(activity.getResources().getColor(R.color.unit_symbol));
			}
		}
		
		return v;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a fresh view, and no item text is set
		// on it.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.nav_list_item, parent, false);
		ImageView img = (ImageView) view.findViewById(R.id.nav_list_img);

		return view;
	}

}
