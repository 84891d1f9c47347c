/*
 * Moves the test fragment back to its previous page when the attached view is clicked.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	PreviousPageClickListener (TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick (View v) {
		fragment.previousPage();
	}

}
