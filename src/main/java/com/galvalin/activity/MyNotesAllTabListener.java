package com.galvalin.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.ralnoro.nettext.fragments.AllNotesFragment;

class MyNotesAllTabListener implements View.OnClickListener {

	final MyNotesActivity activity;
	
	MyNotesAllTabListener(MyNotesActivity activity){
		this.activity = activity;
	}
	/**
	 * On clicking All notes tab, this method will open the AllNotesFragment.
	 * It checks if anyone of the other fragments is attached, then that
	 * fragment will be detached from the layout and the selected one will be 
	 * attached.
	 */
	@Override
	public void onClick(View v) {
		FragmentManager manager = activity.getFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();

		// At most one other fragment is detached, with notes checked before audio, and its
		// reference is nulled.
		if (activity.notesFragment != null) {
			trans.detach(activity.notesFragment);
			activity.notesFragment = null;
		} else if (activity.audioFragment != null) {
			trans.detach(activity.audioFragment);
			activity.audioFragment = null;
		}

		// Commit happens only when a new AllNotesFragment is added, so a repeat click changes
		// nothing.
		if (activity.allNotesFragment == null) {
			activity.allNotesTab.setImageResource(R.drawable.selected_all_notes);
			activity.audioTab.setImageResource(R.drawable.notes_audio);
			
			activity.allNotesFragment = new AllNotesFragment();
			trans.add(R.id.fragment_container, activity.allNotesFragment);
			trans.commit();
		}
	}

}
