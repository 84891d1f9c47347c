/*
 * Lists FilterActivity's items, each with a check icon. In single-choice mode only the row at
 * activity.selectedIndex is checked; otherwise any row whose index is in activity.selectedItems is
 * checked.
 */
package com.galvalin.activity.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalin.activity.R;

class FilterAdapter extends BaseAdapter {
    final FilterActivity activity;

    public FilterAdapter(FilterActivity filterActivity) {
        activity = filterActivity;
    }

    /**
     * Reuses the recycled row when one is given, else inflates item_filter, then sets the check
     * icon and the title from activity.items[index].
     */
    public View getView(int index, View view, ViewGroup viewgroup) {
        if(view == null)
            view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_filter, null);
        if(activity.singleChoice) {
            if(activity.selectedIndex == index) {
                // Records the first view bound for the selected row and keeps it once set, so
                // later rebinds do not replace it.
                if(activity.selectedView == null)
                    activity.selectedView = view;
                ((ImageView)view.findViewById(R.id.check)).setImageResource(R.drawable.isselected);
            } else {
                ((ImageView)view.findViewById(R.id.check)).setImageResource(R.drawable.notselected);
            }
        } else if(activity.selectedItems.indexOf(Integer.valueOf(index)) == -1) {
            ((ImageView)view.findViewById(R.id.check)).setImageResource(R.drawable.notselected);
        } else {
            ((ImageView)view.findViewById(R.id.check)).setImageResource(R.drawable.isselected);
        }
        ((TextView)view.findViewById(R.id.title)).setText(activity.items[index]);
        // The row count is items.length, so index is always a valid position in items.
        return view;
    }

    public int getCount() {
        return activity.items.length;
    }

    /**
     * getItem is always null and getItemId always 0, so callers must use the position to index
     * activity.items.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }
}
