/*
 * Forwards clicks on the record button to AudioRecordFragment.onRecordClick, which checks the view
 * id and toggles recording.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
 
	final AudioRecordFragment fragment;
 
    RecordButtonClickListener(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onClick(View v) {
     	fragment.onRecordClick(v);
    }
}
