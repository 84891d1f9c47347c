/*
 * Click handler that also closes its MyNotesActivity by calling finish, exactly as the close
 * handler does.
 */
package com.galvalin.activity.phone;

import android.view.View;

class NotesExitClickListener implements android.view.View.OnClickListener {

    final MyNotesActivity activity;

    NotesExitClickListener(MyNotesActivity mynotesactivity) {
        activity = mynotesactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
