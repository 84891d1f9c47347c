/*
 * Handles taps on the third option of a question row: marks the question answered, leaves AnswerVO
 * 2 as the only one flagged correct, stores its answer id and the third option's text on the
 * QuestionVO, and checks only the third box.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;
import android.widget.CheckBox;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.customview.CustomTextView;
import com.galvalin.activity.phone.vo.AnswerVO;
import com.galvalin.activity.phone.vo.QuestionVO;

import java.util.ArrayList;

class Option3ClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;

	private final int questionIndex;
	private final ArrayList options;
	private final View itemView;

	/**
	 * Takes options before itemView, unlike the other option listeners, so callers must pass
	 * arguments in this order.
	 */
	Option3ClickListener(final TestSelectAnswerFragment fragment,
			final int questionIndex, final ArrayList options, final View itemView) {
		this.fragment = fragment;
		this.questionIndex = questionIndex;
		this.options = options;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View arg0) {

		fragment.markAnswered(questionIndex);

		QuestionVO qn = fragment.questions.get(questionIndex);

		// Indexes 0 to 2 are read unguarded, so options needs at least three entries; index 3 is
		// cleared only if present.
		AnswerVO correctAns = (AnswerVO) options.get(2);

		correctAns.setCorrect(true);

		if (options != null && options.size() > 3) {
			((AnswerVO) options.get(3)).setCorrect(false);
		}
		((AnswerVO) options.get(1)).setCorrect(false);
		((AnswerVO) options.get(0)).setCorrect(false);
		qn.setExplanation(correctAns.getAnswerId());

		qn.setExtra(((CustomTextView) itemView
				.findViewById(R.id.option3)).getText().toString());
		
		((CheckBox) itemView.findViewById(R.id.option3Check))
				.setChecked(true);
		((CheckBox) itemView.findViewById(R.id.option2Check))
				.setChecked(false);
		((CheckBox) itemView.findViewById(R.id.option1Check))
				.setChecked(false);
		((CheckBox) itemView.findViewById(R.id.option4Check))
				.setChecked(false);
	}
}
