/*
 * Handles taps on the fourth option of a question row: marks the question answered, stores that
 * option's text as extra, flags only AnswerVO 3 correct, saves its answer id as explanation and
 * leaves only the fourth checkbox checked.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;
import android.widget.CheckBox;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.customview.CustomTextView;
import com.galvalin.activity.phone.vo.AnswerVO;
import com.galvalin.activity.phone.vo.QuestionVO;

import java.util.ArrayList;

class Option4ClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;

	private final int questionIndex;
	private final View itemView;
	private final ArrayList options;

	Option4ClickListener(final TestSelectAnswerFragment fragment,
			final int questionIndex, final View itemView, final ArrayList options) {
		this.fragment = fragment;
		this.questionIndex = questionIndex;
		this.itemView = itemView;
		this.options = options;
	}

	@Override
	public void onClick(View arg0) {
		fragment.markAnswered(questionIndex);
		QuestionVO qn = fragment.questions.get(questionIndex);

		qn.setExtra(((CustomTextView) itemView
				.findViewById(R.id.option4)).getText().toString());

		// No size checks are made: indexes 0 to 3 are all read, so this listener needs a list of
		// at least four options.
		AnswerVO correctAns = (AnswerVO) options.get(3);

		correctAns.setCorrect(true);

		((AnswerVO) options.get(2)).setCorrect(false);

		((AnswerVO) options.get(1)).setCorrect(false);

		((AnswerVO) options.get(0)).setCorrect(false);

		// Explanation holds the answer id of the fourth option.
		qn.setExplanation(correctAns.getAnswerId());

		((CheckBox) itemView.findViewById(R.id.option4Check))
				.setChecked(true);
		((CheckBox) itemView.findViewById(R.id.option2Check))
				.setChecked(false);
		((CheckBox) itemView.findViewById(R.id.option3Check))
				.setChecked(false);
		((CheckBox) itemView.findViewById(R.id.option1Check))
				.setChecked(false);
	}
}
