package com.galvalin.activity.phone.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.customview.adapter.TextArrayAdapter;

/**
 * Lists the owner's collectionNames. The count and every label are read from that array on each call,
 * so it must not be null while the picker shows.
 */
class CollectionWheelAdapter extends TextArrayAdapter {

	final SearchFragment owner;

	protected CollectionWheelAdapter(SearchFragment owner, Context context) {
		super(context, R.layout.item_picker, 0);
		this.owner = owner;
		this.setTextViewId(R.id.title);
	}

	@Override
	public int getCount() {
		return owner.collectionNames.length;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		return super.getView(pos, convertView, parent);
	}

	@Override
	protected CharSequence getItem(int pos) {
		return owner.collectionNames[pos];
	}
}
