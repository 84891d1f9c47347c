package com.galvalin.activity.phone.customview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of a WheelView: each item's text is set in the item layout's text view (the layout's root
 * when the text view id is 0).
 */
public abstract class TextArrayAdapter {
    private final Context context;
    private final int itemResourceId;
    private int textViewId;

    protected TextArrayAdapter(Context context, int itemResourceId, int textViewId) {
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.textViewId = textViewId;
    }

    public void setTextViewId(int textViewId) {
        this.textViewId = textViewId;
    }

    public abstract int getCount();

    protected abstract CharSequence getItem(int index);

    public View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        TextView text = (TextView) (textViewId == 0 ? view : view.findViewById(textViewId));
        text.setText(getItem(index));
        return view;
    }
}
