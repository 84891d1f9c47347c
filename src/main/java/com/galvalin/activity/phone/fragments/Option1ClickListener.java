/*
 * Click handler wired to one question row; each tap first marks the question answered on the
 * fragment, then updates the QuestionVO, the shared options list and the row's checkboxes, in that
 * order.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;
import android.widget.CheckBox;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.customview.CustomTextView;
import com.galvalin.activity.phone.vo.AnswerVO;
import com.galvalin.activity.phone.vo.QuestionVO;

import java.util.ArrayList;

/**
 * Selects the first option of the question at questionIndex. It stores the option's text, flags only
 * the first AnswerVO correct and checks only its box.
 */
class Option1ClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;

	private final int questionIndex;
	private final View itemView;
	private final ArrayList options;

	Option1ClickListener(final TestSelectAnswerFragment fragment,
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
				.findViewById(R.id.option1)).getText().toString());

		// Index 0 is read without a guard, so options must be non-null and hold at least one entry
		// here.
		AnswerVO correctAns = (AnswerVO) options.get(0);

		correctAns.setCorrect(true);

		// The size checks let lists of one to four options work: with three options, only indexes
		// 1 and 2 are cleared.
		if (options != null && options.size() > 3) {
			((AnswerVO) options.get(3)).setCorrect(false);
		}

		if (options != null && options.size() > 2) {
			((AnswerVO) options.get(2)).setCorrect(false);
		}

		if (options != null && options.size() > 1) {
			((AnswerVO) options.get(1)).setCorrect(false);
		}

		// The question keeps both the option's visible text (extra) and the chosen answer's id
		// (explanation).
		qn.setExplanation(correctAns.getAnswerId());

		((CheckBox) itemView.findViewById(R.id.option1Check))
				.setChecked(true);
		((CheckBox) itemView.findViewById(R.id.option2Check))
				.setChecked(false);
		((CheckBox) itemView.findViewById(R.id.option3Check))
				.setChecked(false);
		((CheckBox) itemView.findViewById(R.id.option4Check))
				.setChecked(false);
	}
}
