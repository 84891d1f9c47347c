/*
 * Tap handler that sends the fragment back one page by calling goToPreviousPage; it keeps only the
 * fragment reference.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;

class PreviousQuestionClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;

	PreviousQuestionClickListener(final TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.goToPreviousPage();
	}
}
