/*
 * Keeps an exam question's written answer in step with an edit field. After each change the text
 * becomes the question's explanation, its required flag follows whether any text is present, and
 * the fragment's updateProgress is called with its view.
 */
package com.ralnoro.nettext.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnoro.nettext.bean.Exam_Questions;

class AnswerTextWatcher implements TextWatcher {


	final TestSelectAnswerFragment fragment;
	private final Exam_Questions questions;
	AnswerTextWatcher (TestSelectAnswerFragment fragment, Exam_Questions questions) {
		this.fragment = fragment;
		this.questions = questions;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Any character, whitespace included, counts as an answer; clearing the field sets the
		// flag back to false.
		if(!s.toString().equalsIgnoreCase("")) {
			questions.setRequired(true);
		} else {
			questions.setRequired(false);
		}
		questions.setExplanation(""+s.toString());
		fragment.updateProgress(fragment.getView());
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
