/*
 * Shows the hint for the one question this listener was created with, passing that question to the
 * fragment's showHint when its view is tapped.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;

import com.ralnoro.nettext.bean.Exam_Questions;

class QuestionClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	private final Exam_Questions  questions;

	QuestionClickListener (TestSelectAnswerFragment fragment,Exam_Questions questions) {
		this.fragment = fragment;
		this.questions = questions;
	}
	
	@Override
	public void onClick (View v) {
		
		
		fragment.showHint(questions);
		
	}

}
