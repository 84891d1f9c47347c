/*
 * Lists schools as KeyValueVO items. Each row shows the item's value as its title, and a check
 * mark appears only on the row whose position equals selectedPosition.
 */
package com.galvalin.activity.phone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.vo.KeyValueVO;

import java.util.ArrayList;

public class SchoolListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<KeyValueVO> schools;
	/**
	 * Starts at 0, so the first school shows as checked before any selection is set; a position
	 * outside the list checks no row.
	 */
	private int selectedPosition;
	public SchoolListAdapter(Context context, ArrayList<KeyValueVO> schools){
		this.context=context;
		this.schools=schools;
	}
	
	public void setSelectedPosition(int postion){
		selectedPosition=postion;
		// Redraws the visible rows, so the old check mark is hidden and the new one is shown.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_schoollist, null);
		}
		// Visibility is set on every bind because a recycled row may still show the check mark
		// from the position it held before.
		if(selectedPosition==position){
			convertView.findViewById(R.id.check).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.check).setVisibility(View.GONE);
		}
		((TextView)convertView.findViewById(R.id.title)).setText(schools.get(position).getValue());
		
		return convertView;
	}

}
