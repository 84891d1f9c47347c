/*
 * Handles taps on the all-notes tab of MyNotesActivity. In one fragment transaction it detaches
 * the text-note or audio fragment and clears that activity field. If no all-notes fragment is set
 * yet, it restyles both tabs and adds a new AllNotesFragment to the fragment container.
 */
package com.galvalin.activity.phone;

import android.app.FragmentTransaction;
import android.view.View;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.fragments.AllNotesFragment;

class AllNotesTabClickListener implements android.view.View.OnClickListener {

    /**
     * Owning activity; its fragment fields and tab views are read and written directly, and are
     * shared with the other tab handlers.
     */
    final MyNotesActivity activity;

    AllNotesTabClickListener(MyNotesActivity mynotesactivity) {
        activity = mynotesactivity;
    }

    /**
     * Detaches at most one other fragment; the text note takes precedence over audio.
     */
    public void onClick(View view) {
        FragmentTransaction fragmenttransaction = activity.getFragmentManager().beginTransaction();
        if(activity.notesFragment != null) {
            fragmenttransaction.detach(activity.notesFragment);
            activity.notesFragment = null;
        } else if(activity.audioFragment != null) {
            fragmenttransaction.detach(activity.audioFragment);
            activity.audioFragment = null;
        }
        // Only when no all-notes fragment is set does it restyle the tabs, create the fragment and
        // commit; the commit sits inside this branch.
        if(activity.allNotesFragment == null) {
            activity.allNotesTab.setImageResource(R.drawable.ic_all_notes_active);
            activity.allNotesTab.setBackgroundColor(activity.getResources().getColor(R.color.notes_color_grey));
            // Inactive look for the audio tab: the icon moves to the background and the foreground
            // image is cleared to transparent.
            activity.audioTab.setBackgroundResource(R.drawable.ic_audio);
            activity.audioTab.setImageResource(android.R.color.transparent);
            activity.allNotesFragment = new AllNotesFragment();
            fragmenttransaction.add(R.id.fragment_container, activity.allNotesFragment);
            fragmenttransaction.commit();
        }
    }
}
