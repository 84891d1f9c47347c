/*
 * Tap handler that calls the fragment's goToNextPage; it holds no state besides the fragment
 * reference.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;

class NextQuestionClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;

	NextQuestionClickListener(final TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.goToNextPage();
	}
}
