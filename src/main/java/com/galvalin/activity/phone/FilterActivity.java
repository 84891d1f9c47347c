/*
 * Builds its state from the intent: the item labels, single or multiple mode, and an optional
 * earlier selection, which becomes an empty list when absent. A tap in single mode and the Done
 * button both end by setting RESULT_OK and finishing, so the caller reads "selection" in
 * onActivityResult.
 */
package com.galvalin.activity.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalin.activity.R;

import java.util.ArrayList;

/**
 * Picks items of the "data" list: one (a tap returns its index) or several (toggled by taps,
 * returned by Done) as "selection".
 */
public class FilterActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	boolean singleChoice;
	int selectedIndex = -1;
	View selectedView;
	ArrayList<Integer> selectedItems;
	String[] items;
	private FilterAdapter adapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		items = getIntent().getStringArrayExtra("data");
		singleChoice = getIntent().getBooleanExtra("isSingleSelction", false);
		selectedItems = (ArrayList<Integer>) getIntent().getSerializableExtra("selection");
		if (selectedItems == null)
			selectedItems = new ArrayList<Integer>();
		((TextView) findViewById(R.id.filter_title)).setText(getIntent().getStringExtra("title"));
		adapter = new FilterAdapter(this);
		ListView list = (ListView) findViewById(R.id.filter_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.filter_done).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (singleChoice) {
			selectedIndex = position;
			// In single mode "selection" is an int, while in multiple mode it is an
			// ArrayList<Integer>, so the caller must read it by the mode it asked for.
			setResult(RESULT_OK, new Intent().putExtra("selection", position));
			finish();
			return;
		}
		// Integer.valueOf makes this remove by value, not by index. With [2, 5], tapping 5 leaves
		// [2] and tapping 3 gives [2, 3].
		if (!selectedItems.remove(Integer.valueOf(position)))
			selectedItems.add(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// In single mode, Done returns the list that was passed in, unchanged.
		setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("selection", selectedItems));
		finish();
	}
}
