/*
 * Click handler that closes the notes screen by finishing its activity, with no result set.
 */
package com.galvalin.activity;

import android.view.View;

class MyNotesCloseListener implements View.OnClickListener {

	final MyNotesActivity activity;
	
	MyNotesCloseListener(MyNotesActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
