/*
 * Click handler for the second answer option of one question row in TestSelectAnswerFragment. It
 * first tells the fragment that the row at position is answered. It then makes answer index 1 the
 * only marked one among the question's sorted answers, stores that answer's text as the caption
 * and the option2 label as the explanation, and checks option2Check while clearing the other three
 * boxes.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Exam_Questions;
import com.ralnoro.nettext.bean.Question;

class Option2ClickListener implements View.OnClickListener {
	final TestSelectAnswerFragment fragment;
	private final int position;
	private final View convertView;

	Option2ClickListener(TestSelectAnswerFragment fragment, int position,
			View convertView) {
		this.fragment = fragment;
		this.position = position;
		this.convertView = convertView;
	}

	@Override
	public void onClick(View v) {
		fragment.markAnswered(position);

		Exam_Questions question = fragment.questions.get(position);
		TextView textView = (TextView) convertView
				.findViewById(R.id.option2);
		question.setExplanation(textView.getText().toString());
		// Reading index 1 needs at least two sorted answers, and indexes 2 and 3 are cleared only
		// when they exist; with three answers, size 3 skips index 3 and clears index 2.
		Question answer = question.getSortedAnswers().get(1);
		answer.setMarked(true);
		if (question.getSortedAnswers() != null
				&& question.getSortedAnswers().size() > 3) {
			question.getSortedAnswers().get(3).setMarked(false);
		}
		if (question.getSortedAnswers() != null
				&& question.getSortedAnswers().size() > 2) {
			question.getSortedAnswers().get(2).setMarked(false);
		}
		question.getSortedAnswers().get(0).setMarked(false);

		question.setCaption(answer.getText());
		// The check boxes are looked up in the row view captured at construction, not in the
		// clicked view v.
		CheckBox check = (CheckBox) convertView
				.findViewById(R.id.option2Check);
		check.setChecked(true);
		check = (CheckBox) convertView.findViewById(R.id.option1Check);
		check.setChecked(false);

		check = (CheckBox) convertView.findViewById(R.id.option3Check);
		check.setChecked(false);

		check = (CheckBox) convertView.findViewById(R.id.option4Check);
		check.setChecked(false);
	}
}
