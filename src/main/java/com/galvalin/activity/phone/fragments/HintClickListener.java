/*
 * Click handler bound to one QuestionVO; a tap passes that question to the fragment's showHint, so
 * each hint button stays tied to its own question.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;

import com.galvalin.activity.phone.vo.QuestionVO;

class HintClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	private final QuestionVO question;

	HintClickListener(final TestSelectAnswerFragment fragment,
			final QuestionVO question) {
		this.fragment = fragment;
		this.question = question;
	}

	@Override
	public void onClick(View view) {
		fragment.showHint(question);
	}
}
