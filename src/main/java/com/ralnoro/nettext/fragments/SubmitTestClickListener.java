package com.ralnoro.nettext.fragments;

import android.view.View;

import java.io.IOException;

class SubmitTestClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	SubmitTestClickListener (TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick (View v) {
		try {
			// authPending blocks repeat taps during a submit. The submit dialogs, the response
			// listener and a failed status check clear it.
			if(!fragment.authPending)
			{
				fragment.authPending = true;
				fragment.submitTest();
			}
		}catch( IOException e){
			e.printStackTrace();
			fragment.authPending = false;
		}
		
	}

}
