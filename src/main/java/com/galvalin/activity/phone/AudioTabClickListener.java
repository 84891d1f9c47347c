/*
 * Handles taps on the audio tab of MyNotesActivity. In one fragment transaction it detaches the
 * text-note or all-notes fragment and clears that activity field. If no audio fragment is set yet,
 * it restyles both tabs and adds a new AudioRecordFragment to the fragment container.
 */
package com.galvalin.activity.phone;

import android.app.FragmentTransaction;
import android.view.View;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.fragments.AudioRecordFragment;

class AudioTabClickListener implements android.view.View.OnClickListener {

    /**
     * Owning activity; its fragment fields and tab views are read and written directly, and are
     * shared with the other tab handlers.
     */
    final MyNotesActivity activity;

    AudioTabClickListener(MyNotesActivity mynotesactivity) {
        activity = mynotesactivity;
    }

    /**
     * Detaches at most one other fragment; the text note takes precedence over all notes.
     */
    public void onClick(View view) {
        FragmentTransaction fragmenttransaction = activity.getFragmentManager().beginTransaction();
        if(activity.notesFragment != null) {
            fragmenttransaction.detach(activity.notesFragment);
            activity.notesFragment = null;
        } else if(activity.allNotesFragment != null) {
            fragmenttransaction.detach(activity.allNotesFragment);
            activity.allNotesFragment = null;
        }
        // Only when no audio fragment is set does it restyle the tabs, create the fragment and
        // commit; the commit sits inside this branch.
        if(activity.audioFragment == null) {
            activity.audioTab.setImageResource(R.drawable.ic_audio_active);
            activity.audioTab.setBackgroundColor(activity.getResources().getColor(R.color.notes_color_grey));
            // Inactive look for the all-notes tab: the icon moves to the background and the
            // foreground image is cleared.
            activity.allNotesTab.setBackgroundResource(R.drawable.ic_all_notes);
            activity.allNotesTab.setImageResource(android.R.color.transparent);
            activity.audioFragment = new AudioRecordFragment();
            fragmenttransaction.add(R.id.fragment_container, activity.audioFragment);
            fragmenttransaction.commit();
        }
    }
}
