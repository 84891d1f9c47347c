/*
 * Gives a unit screen five tabs. Each tab is a new UnitPagerFragment whose arguments carry the tab
 * position as "type", the whole unit list and the course.
 */
package com.galvalin.activity.phone.adapters;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.galvalin.activity.phone.fragments.UnitPagerFragment;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.UnitVO;

import java.util.ArrayList;

public class UnitPagerAdapter extends FragmentPagerAdapter {
	protected static final String[] TAB_TITLES = new String[] { "ALL IN THE UNITS", "DOCUMENTS", "IMAGES", "AUDIO/VIDEO", "TESTS" };

	private ArrayList<UnitVO> units;
	private CourseVO course;

	public UnitPagerAdapter(FragmentManager fragmentManager, ArrayList<UnitVO> units, CourseVO course) {
		super(fragmentManager);
		this.units = units;
		this.course = course;
	}

	@Override
	public Fragment getItem(int position) {
		// A fresh fragment and Bundle are built on every call, and every tab receives the same
		// unit list and course; only the type value differs.
		UnitPagerFragment frag = new UnitPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", position);
		bundle.putParcelableArrayList("data", units);
		bundle.putParcelable("course", course);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public int getCount() {
		return TAB_TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps positions past the last tab, so for example position 6 gives
		// "DOCUMENTS".
		return TAB_TITLES[position % TAB_TITLES.length];
	}
}
