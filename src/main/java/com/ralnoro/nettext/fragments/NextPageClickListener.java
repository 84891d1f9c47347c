/*
 * Moves the test fragment to its next page when the attached view is clicked.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	NextPageClickListener (TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick (View v) {
		fragment.nextPage();
	}

}
