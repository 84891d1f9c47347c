/*
 * After each edit, stores the typed text on the QuestionVO, sets its required flag from whether
 * the text is empty, and asks the fragment to refresh its progress.
 */
package com.galvalin.activity.phone.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvalin.activity.phone.vo.QuestionVO;

class AnswerTextWatcher implements TextWatcher {

	final TestSelectAnswerFragment fragment;
	private final QuestionVO question;

	AnswerTextWatcher(final TestSelectAnswerFragment fragment,
			final QuestionVO question) {
		this.fragment = fragment;
		this.question = question;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Required is true only while the field holds text; clearing the field resets the flag.
		if (!s.toString().equalsIgnoreCase("")) {
			question.setRequired(true);
		} else {
			question.setRequired(false);
		}
		question.setExtra(s.toString() + "");
		fragment.updateProgress(fragment.getView());
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
}
