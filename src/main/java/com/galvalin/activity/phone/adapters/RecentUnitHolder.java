/*
 * Holds one recent-unit row's views, which RecentUnitAdapter.getView looks up once and later reads
 * back from the row's tag.
 */
package com.galvalin.activity.phone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class RecentUnitHolder {
	public TextView title;
	public TextView description;
	public TextView unit;
	public TextView grade;
	public ImageView image;
	final RecentUnitAdapter adapter;
	RecentUnitHolder(RecentUnitAdapter adapter){
		this.adapter=adapter;
	}
}
