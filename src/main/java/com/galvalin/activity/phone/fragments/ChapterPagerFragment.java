/*
 * Builds a vertically paging chapter view from the fragment's arguments: the "title" string fills
 * the header, and each Parcelable in the "data" list becomes one CourseItemFragment page. The
 * pages go to a FragmentListPagerAdapter on a VerticalViewPager. Pages overlap through a negative
 * page margin, and the root view is inset on both sides by a tenth of the screen width.
 */
package com.galvalin.activity.phone.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.adapters.FragmentListPagerAdapter;
import com.galvalin.activity.phone.customview.VerticalViewPager;
import com.galvalin.activity.phone.prefs.Utils;

import java.util.ArrayList;

public class ChapterPagerFragment extends Fragment {

	private VerticalViewPager pager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_pager, container, false);
		((TextView) view.findViewById(R.id.pager_title)).setText(getArguments()
				.getString("title"));
		ArrayList<Parcelable> data = getArguments().getParcelableArrayList("data");
		pager = (VerticalViewPager) view.findViewById(R.id.pager);
		// One child fragment per data item, in list order; each receives its item under the "data"
		// key.
		ArrayList<Fragment> frags = new ArrayList<Fragment>();
		for (int i = 0; i < data.size(); i++) {
			CourseItemFragment fragment = new CourseItemFragment();
			Bundle args = new Bundle();
			args.putParcelable("data", data.get(i));
			fragment.setArguments(args);
			frags.add(fragment);
		}
		// getChildFragmentManager ties the page fragments to this fragment rather than to the
		// activity.
		pager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), frags));
		// A negative margin draws adjacent pages overlapping by 90 dp.
		pager.setPageMargin(-Utils.dpToPx(getResources(), 90));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// On a 1080 px wide screen each side margin is 108 px; multiplying before dividing keeps
		// the integer result from truncating early.
		params.rightMargin = params.leftMargin = getResources().getDisplayMetrics().widthPixels * 10
				/ 100;
		view.findViewById(R.id.rootview).setLayoutParams(params);
		return view;
	}

}
