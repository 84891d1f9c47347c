package com.galvalin.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.ralnoro.nettext.fragments.AudioRecordFragment;

class MyNotesAudioTabListener implements View.OnClickListener {

	final MyNotesActivity activity;	
	
	MyNotesAudioTabListener(MyNotesActivity activity){
		this.activity = activity;
	}
	/**
	 * On clicking Audio tab, this method will open the AudioRecordFragment.
	 * It checks if anyone of the other fragments is attached, then that
	 * fragment will be detached from the layout and the selected one will be 
	 * attached.
	 */
	@Override
	public void onClick(View v) {
		FragmentManager manager = activity.getFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();

		// If a fragment has attached already then detach it and set null too
		if (activity.notesFragment != null) {
			trans.detach(activity.notesFragment);
			activity.notesFragment = null;
		} else if (activity.allNotesFragment != null) {
			trans.detach(activity.allNotesFragment);
			activity.allNotesFragment = null;
		}

		// A click on the already open Audio tab does nothing, and the transaction is never
		// committed.
		if (activity.audioFragment == null) {
			activity.audioTab.setImageResource(R.drawable.selected_audio);
			activity.allNotesTab.setImageResource(R.drawable.all_notes);

			activity.audioFragment = new AudioRecordFragment(); 
			trans.add(R.id.fragment_container, activity.audioFragment);
			trans.commit();
		}
	}

}
