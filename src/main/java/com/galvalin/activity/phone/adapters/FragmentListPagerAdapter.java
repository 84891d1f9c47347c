package com.galvalin.activity.phone.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.z;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends af {
	private z fragmentManager;
	private List<Fragment> fragments;
	public FragmentListPagerAdapter(z fragmentManager,ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragmentManager=fragmentManager;
		this.fragments=fragments;
	}

	@Override
	public Fragment a(int position) {
		return this.fragments.get(position);
	}

	@Override
	public boolean a(View view, Object object) {
		// Matches only Fragment objects; any other non-null type throws on the cast.
		if ((object != null) && (((Fragment) object).i() == view)) {
			return true;
		}
		return false;
	}
	
	@Override
	public int b() {
		return fragments.size();
	}
	
	public void removeAllFragments(){
		if (fragments != null) {
			for (int i = 0; i < fragments.size(); i++) {
				// Each fragment is passed through the manager on its own before the list is
				// emptied, after which the count is zero.
				fragmentManager.a().a(fragments.get(i)).a();
			}
		}
		fragments.clear();
	}
	
}
