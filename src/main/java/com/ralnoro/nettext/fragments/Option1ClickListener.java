/*
 * Handles a tap on the first answer option of one question. It marks the question answered and
 * records option 1's text as its explanation. It also marks the first sorted answer, unmarks
 * answers two to four where present, copies the first answer's text into the caption and ticks
 * only the option 1 checkbox of the four.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Exam_Questions;
import com.ralnoro.nettext.bean.Question;

class Option1ClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;
	 private final int index;
	 private final View view;

	Option1ClickListener (TestSelectAnswerFragment fragment, int i, View childView) {
		this.fragment = fragment;
		// index selects the question in the fragment's questions list; childView is the row
		// holding the option texts and checkboxes.
		index = i;
		view = childView;
	}
	
	@Override
	public void onClick (View v) {
		fragment.markAnswered(index);
		Exam_Questions q = fragment.questions.get(index);
		q.setExplanation("" + ((TextView)view.findViewById(R.id.option1)).getText().toString());
		Question firstAnswer = q.getSortedAnswers().get(0);
		firstAnswer.setMarked(true);
		// Each guard skips answers the question lacks; with two answers only index 1 is unmarked.
		if (q.getSortedAnswers() != null && q.getSortedAnswers().size() > 3)
		{							
			q.getSortedAnswers().get(3).setMarked(false);
		}
		if (q.getSortedAnswers() != null && q.getSortedAnswers().size() > 2)
		{							
			q.getSortedAnswers().get(2).setMarked(false);
		}
		if (q.getSortedAnswers() != null && q.getSortedAnswers().size() > 1)
		{							
			q.getSortedAnswers().get(1).setMarked(false);
		}
		q.setCaption(firstAnswer.getText());
		((CheckBox)view.findViewById(R.id.option1Check)).setChecked(true);
		((CheckBox)view.findViewById(R.id.option2Check)).setChecked(false);
		((CheckBox)view.findViewById(R.id.option3Check)).setChecked(false);
		((CheckBox)view.findViewById(R.id.option4Check)).setChecked(false);
		
	}

}
