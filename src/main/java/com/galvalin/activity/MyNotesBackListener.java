/*
 * Click handler that finishes the notes activity, returning to the screen beneath it.
 */
package com.galvalin.activity;

import android.view.View;

class MyNotesBackListener implements View.OnClickListener {

	final MyNotesActivity activity;
	
	MyNotesBackListener(MyNotesActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
