/*
 * Click handler that closes the MyNotesActivity it was given by calling finish on it.
 */
package com.galvalin.activity.phone;

import android.view.View;

class NotesCloseClickListener implements android.view.View.OnClickListener {

    final MyNotesActivity activity;

    NotesCloseClickListener(MyNotesActivity mynotesactivity) {
        activity = mynotesactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
