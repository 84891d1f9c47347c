/*
 * Binds UnitVO items to unit rows without a view holder, so the icon, title and subtitle views are
 * found again on every call. The icon file name is always joined to a fixed icon folder. The
 * subtitle shows the unit source after an "Attribution: " label.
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
import com.galvalin.activity.phone.vo.UnitVO;

import java.util.ArrayList;

public class UnitListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UnitVO> units;

	public UnitListAdapter(Context context, ArrayList<UnitVO> units) {
		this.context = context;
		this.units = units;
	}

	@Override
	public int getCount() {
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_unit, null);
		}
		UnitVO unit = units.get(position);

		// AQuery is built from the application context rather than the passed context, with memory
		// and file caching both on for the icon.
		AQuery aq = new AQuery(context.getApplicationContext());
		aq.id((ImageView) convertView.findViewById(R.id.item_unit_image)).image("http://admin.courseware.example/Images/Icons/" + unit.getIconFileName(), true, true);

		((TextView) convertView.findViewById(R.id.item_unit_title)).setText(unit.getTitle());

		((TextView) convertView.findViewById(R.id.item_unit_subtitle)).setText("Attribution: " + unit.getSource());

		return convertView;
	}

}
