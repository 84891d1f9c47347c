/*
 * Forwards record-button clicks to AudioRecordFragment.onRecordButtonClick, which checks the view
 * id and toggles recording.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener{

	final AudioRecordFragment fragment;
	
	RecordButtonClickListener(final AudioRecordFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		this.fragment.onRecordButtonClick(view);
	}

}
