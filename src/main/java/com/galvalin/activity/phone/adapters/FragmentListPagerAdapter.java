/*
 * Pages through a list of prebuilt fragments, returning each fragment by position and using the
 * list size as the page count.
 */
package com.galvalin.activity.phone.adapters;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	public FragmentListPagerAdapter(FragmentManager fragmentManager,ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragmentManager=fragmentManager;
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page view belongs to a fragment only when it is that fragment's root view.
		if ((object != null) && (((Fragment) object).getView() == view)) {
			return true;
		}
		return false;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	/**
	 * Commits a separate removal transaction for each fragment, then empties the shared list, so
	 * getCount returns 0 afterwards.
	 */
	public void removeAllFragments(){
		if (fragments != null) {
			for (int i = 0; i < fragments.size(); i++) {
				fragmentManager.beginTransaction().remove(fragments.get(i)).commit();
			}
		}
		fragments.clear();
	}
	
}
