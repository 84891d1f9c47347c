/*
 * Click handler that passes the clicked view on to showSchoolDialog on the activity's
 * contentFragment.
 */
package com.galvalin.activity;

import android.view.View;

class NetTextsClickListener implements View.OnClickListener {

	final NetTextsActivity activity;
	
	NetTextsClickListener(NetTextsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.contentFragment.showSchoolDialog(v);
	}

}
