package com.ralnoro.nettext.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK handler for the no-results dialog, which closes it and finishes the hosting activity.
 */
class NoResultsDismissListener  implements DialogInterface.OnClickListener {
	 final SearchResultFragment oper;
	
	NoResultsDismissListener(SearchResultFragment operez) {
		this.oper = operez;
	}
	
	@Override
	public void onClick(DialogInterface dia, int arg1) {
		dia.dismiss(); 
		 
		 final Activity activity = oper.getActivity();
		 activity.finish();
	}
}
