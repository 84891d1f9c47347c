/*
 * Click handler for the fourth answer option of one question row in TestSelectAnswerFragment.
 * After marking the row answered in the fragment, it sets the option4 label as the question's
 * explanation. It then makes sorted answer index 3 the only marked answer and stores its text as
 * the caption. Last, it checks option4Check and unchecks the other three boxes in the captured row
 * view.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Exam_Questions;
import com.ralnoro.nettext.bean.Question;

class Option4ClickListener implements View.OnClickListener {
    final TestSelectAnswerFragment fragment;
    private final int position;
    private final View convertView;

    Option4ClickListener(TestSelectAnswerFragment fragment, int position, View convertView) {
        this.fragment = fragment;
        this.position = position;
        this.convertView = convertView;
    }

    @Override
    public void onClick(View v) {
        fragment.markAnswered(position);

        Exam_Questions question = fragment.questions.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.option4);
        question.setExplanation(textView.getText().toString());

        // Index 3 is read and indexes 0 to 2 are cleared with no size checks, so this option needs
        // at least four sorted answers.
        Question answer = question.getSortedAnswers().get(3);
        answer.setMarked(true);
        question.getSortedAnswers().get(2).setMarked(false);
        question.getSortedAnswers().get(1).setMarked(false);
        question.getSortedAnswers().get(0).setMarked(false);

        question.setCaption(answer.getText());
        // The row view passed at construction is searched for the boxes, so the listener must be
        // built with the row that owns the clicked option.
        CheckBox check = (CheckBox) convertView.findViewById(R.id.option4Check);
        check.setChecked(true);
        check = (CheckBox) convertView.findViewById(R.id.option2Check);
        check.setChecked(false);
        check = (CheckBox) convertView.findViewById(R.id.option3Check);
        check.setChecked(false);
        check = (CheckBox) convertView.findViewById(R.id.option1Check);
        check.setChecked(false);
    }
}
