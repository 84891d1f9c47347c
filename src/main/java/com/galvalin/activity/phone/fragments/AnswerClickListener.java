package com.galvalin.activity.phone.fragments;

import android.view.View;

import com.galvalin.activity.phone.vo.QuestionVO;

class AnswerClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	private final QuestionVO answer;

	AnswerClickListener(final TestSelectAnswerFragment fragment,
			final QuestionVO answer) {
		this.fragment = fragment;
		this.answer = answer;
	}

	/**
	 * Shows the hint for the question given at construction, whichever view was clicked.
	 */
	@Override
	public void onClick(View view) {
		fragment.showHint(answer);
	}
}
