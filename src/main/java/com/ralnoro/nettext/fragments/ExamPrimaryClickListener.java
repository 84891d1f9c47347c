package com.ralnoro.nettext.fragments;

import android.view.View;

/**
 * Forward button of the test screen, which moves to the next page.
 */
class ExamPrimaryClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	ExamPrimaryClickListener (TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick (View v) {
		fragment.nextPage();
	}

}
