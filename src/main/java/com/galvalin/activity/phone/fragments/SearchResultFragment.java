/*
 * Shows a grid of CourseVO search results passed in through the arguments bundle, under an HTML
 * summary of the grade, keyword, collection and subject filters. While shown, it turns the
 * activity's shared search button into a sort button and restores it when the view is destroyed or
 * a course is opened. The sort dialog's choice lives in sortOrder, and SortConfirmListener swaps
 * in a new adapter over a sorted copy. Tapping a course opens a CourseDetailFragment.
 */
package com.galvalin.activity.phone.fragments;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.BaseActivity;
import com.galvalin.activity.phone.adapters.CourseResultAdapter;
import com.galvalin.activity.phone.vo.CourseVO;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SearchResultFragment extends HeaderFragment implements
		AdapterView.OnItemClickListener {

	TextView titleView;
	GridView resultGrid;

	/**
	 * The unsorted list from the "data" argument; sorts work on clones, so this keeps the original
	 * order that option 0 restores.
	 */
	ArrayList<CourseVO> results;

	/**
	 * Picker index of the last confirmed sort, 0 to 4, used to preselect the picker when the
	 * dialog reopens.
	 */
	int sortOrder = 0;
	/**
	 * Rank given to empty or unparsable grades, so under GradeComparator such courses sort after
	 * those with smaller parsed grades.
	 */
	int defaultRank = 100000;

	/**
	 * Builds the sort dialog around a NumberPicker whose five labels map to indexes 0 to 4;
	 * SortConfirmListener branches on the same indexes, so both must keep the same order.
	 */
	private void showSortDialog() {

		RelativeLayout relativeLayout = new RelativeLayout(getActivity()
				.getApplicationContext());

		NumberPicker mySortPicker = new NumberPicker(getActivity()
				.getApplicationContext());
		mySortPicker.setMinValue(0);
		mySortPicker.setMaxValue(4);
		setPickerTextColor(mySortPicker, Color.parseColor("#262626"));
		mySortPicker.setDisplayedValues(new String[] { "Default",
				"Course Title", "Subject", "Grade", "Most Recent" });

		mySortPicker.setValue(sortOrder);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				50, 50);

		RelativeLayout.LayoutParams pickerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pickerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.addView(mySortPicker, pickerParams);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Sort By");
		builder.setView(relativeLayout);

		// Not cancelable, so the dialog closes only through Ok or Cancel; Ok reads the picker
		// value in SortConfirmListener.
		builder.setCancelable(false)
				.setPositiveButton("Ok",
						new SortConfirmListener(this, mySortPicker))
				.setNegativeButton("Cancel", new SortCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();

	}

	// NumberPicker has no text colour setter, so the selector wheel paint is
	// changed through reflection.
	private boolean setPickerTextColor(NumberPicker np, int color) {
		final int count = np.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = np.getChildAt(i);
			// A successful change returns at once; a failed reflection is logged and the loop
			// moves on to any further EditText child.
			if (child instanceof EditText) {
				try {
					// If the private field is missing, NoSuchFieldException is logged and neither
					// the wheel nor the EditText colour is changed.
					Field selectorWheelPaintField = np.getClass()
							.getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(np)).setColor(color);
					((EditText) child).setTextColor(color);
					np.invalidate();
					return true;
				} catch (NoSuchFieldException e) {
					Log.w("setNumberPickerTextColor", e);
				} catch (IllegalAccessException e) {
					Log.w("setNumberPickerTextColor", e);
				} catch (IllegalArgumentException e) {
					Log.w("setNumberPickerTextColor", e);
				}
			}
		}
		return false;
	}

	/**
	 * Parses s as a base-10 int and falls back to defaultRank on any exception, including null or
	 * "3a"; "07" gives 7.
	 */
	int parseOrDefault(String s) {
		int x = defaultRank;
		try {
			x = Integer.parseInt(s);
		} catch (Exception e) {

		}
		return x;
	}

	public void openSortDialog() {
		showSortDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_result,
				container, false);
		resultGrid = (GridView) view.findViewById(R.id.result_grid);

		titleView = (TextView) view.findViewById(R.id.result_title);

		// Empty grade, collection or subject arguments print as ALL, while the keyword prints as
		// given; the three filter strings must be non-null, since isEmpty() is called on them.
		StringBuilder searchStatement = new StringBuilder();

		searchStatement.append("You searched for courses in <B>Grade</B> [");

		if (getArguments().getString("grade").isEmpty())
			searchStatement.append("ALL");
		else
			searchStatement.append(getArguments().getString("grade"));

		searchStatement.append("], <B>Keyword</B> [")
				.append(getArguments().getString("key")).append("], <B>Collection</B> [");
		if (getArguments().getString("collection").isEmpty())
			searchStatement.append("ALL");
		else
			searchStatement.append(getArguments().getString("collection"));

		searchStatement.append("] and in <B>Subject</B> [");
		if (getArguments().getString("subject").isEmpty())
			searchStatement.append("ALL");
		else
			searchStatement.append(getArguments().getString("subject"));
		searchStatement.append("]");

		titleView.setText(Html.fromHtml(searchStatement.toString()));

		results = getArguments().getParcelableArrayList("data");

		CourseResultAdapter adapter = new CourseResultAdapter(getActivity(), results);

		resultGrid.setAdapter(adapter);

		resultGrid.setOnItemClickListener(this);

		// The shared button is shown, tagged "sort" and given the sort icon; onDestroyView and
		// onItemClick undo all three.
		getActivity().findViewById(R.id.main_btn_search).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.main_btn_search).setTag("sort");
		((ImageButton) getActivity().findViewById(R.id.main_btn_search))
				.setImageResource(R.drawable.ic_sort);
		MainControllerApplication.getTracker().set("&cd",
				AppUtils.searchResultScreen);

		return view;
	}

	@Override
	public void onResume() {

		super.onResume();
		// Sends the hit on each resume, so returning to the results counts as another view.
		MainControllerApplication.getTracker().send(
				MapBuilder.createAppView().build());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().findViewById(R.id.main_btn_search).setVisibility(View.INVISIBLE);
		getActivity().findViewById(R.id.main_btn_search).setTag(null);
		((ImageButton) getActivity().findViewById(R.id.main_btn_search))
				.setImageResource(R.drawable.search);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		CourseDetailFragment courseFragment = new CourseDetailFragment();

		// Reads the course from the adapter rather than results, so the position matches the
		// sorted list currently shown.
		CourseVO course = (CourseVO) resultGrid.getAdapter().getItem(position);

		Bundle bundle = new Bundle();

		bundle.putInt("id", course.getCourseId());
		bundle.putString("title", course.getTitle());
		bundle.putString("bgcolor", "#" + "df4848");
		bundle.putParcelable("course", course);

		courseFragment.setArguments(bundle);

		((BaseActivity) getActivity())
				.showFragment(courseFragment, true, true);

		// Resets the shared button here as well, before the detail fragment takes over.
		getActivity().findViewById(R.id.main_btn_search).setVisibility(View.INVISIBLE);
		getActivity().findViewById(R.id.main_btn_search).setTag(null);
		((ImageButton) getActivity().findViewById(R.id.main_btn_search))
				.setImageResource(R.drawable.search);

	}

}
