/*
 * Dialog button handler that cancels its dialog; UnitPagerFragment uses it as the Cancel button of
 * the unit password prompt.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

class  CancelDialogListener implements DialogInterface.OnClickListener{

	final UnitPagerFragment fragment;
	
	CancelDialogListener(UnitPagerFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
