/*
 * Adapts a string array for a spinner-style list whose drop-down rows get a letter badge by
 * position. The first entry is hidden, the next is the course, then the unit, then items. The
 * closed view is the nav_list_item layout, inflated anew on each call. Drop-down rows inflate the
 * notes-fragment item layout and get the title and a colored symbol.
 */
package com.galvalin.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

//unit detail list
public class UnitListDetailAdapter extends BaseAdapter {

    String[] items;
    Context context;

    final UnitListDetailActivity activity;

    public UnitListDetailAdapter(final UnitListDetailActivity activity,
            Context ctx, int layoutId, String[] items) {
        this.activity = activity;
        this.context = ctx;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change if the items are reordered.
        return position;
    }

    public View getDropDownView(int position, View convertView,
            ViewGroup parent) {
        View view;
        // Position 0 gets a zero-height TextView set to gone, so it takes no room in the open
        // list.
        if (position == 0) {
            TextView hiddenBox = new TextView(this.context);
            hiddenBox.setHeight(0);
            hiddenBox.setVisibility(View.GONE);
            view = hiddenBox;
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(
                    R.layout.unit_list_detail_item_for_notes_fragment, parent,
                    false);
            TextView txtTitle = (TextView) view.findViewById(R.id.unit_title);
            txtTitle.setText(this.items[position]);

            TextView itemType = (TextView) view.findViewById(R.id.itemSymbol);
            // Example: items {"", "Math", "Algebra", "Quiz 1", "Quiz 2"} give Math a C and Algebra
            // a U, and both quizzes get an I. Every position from 3 up counts as an item.
            if (position == 1) {
                itemType.setText("C");
                itemType.setTextColor(this.activity.getResources().getColor(
                        R.color.course_symbol));
            } else if (position == 2) {
                itemType.setText("U");
                itemType.setTextColor(this.activity.getResources().getColor(
                        R.color.unit_symbol));
            } else {
                itemType.setText("I");
                itemType.setTextColor(this.activity.getResources().getColor(
                        R.color.item_symbol));
            }
        }
        return view;
    }

    public View getView(final int position, View convertView,
            ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.nav_list_item, parent, false);

        ImageView imgIcon = (ImageView) view.findViewById(R.id.nav_list_img);

        return view;
    }
}
