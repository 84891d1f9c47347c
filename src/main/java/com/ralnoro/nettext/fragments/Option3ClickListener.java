/*
 * Click handler for the third answer option of one question row in TestSelectAnswerFragment. It
 * marks the row answered in the fragment, then leaves answer index 2 as the only marked sorted
 * answer. It copies that answer's text into the caption and the option3 label into the
 * explanation. Finally it checks option3Check and unchecks the other three boxes in the same row
 * view.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Exam_Questions;
import com.ralnoro.nettext.bean.Question;

class Option3ClickListener implements View.OnClickListener {
    final TestSelectAnswerFragment fragment;
    private final int position;
    private final View convertView;

    Option3ClickListener(TestSelectAnswerFragment fragment, int position, View convertView) {
        this.fragment = fragment;
        this.position = position;
        this.convertView = convertView;
    }

    @Override
    public void onClick(View v) {
        fragment.markAnswered(position);

        Exam_Questions question = fragment.questions.get(position);

        // Index 2 needs at least three sorted answers; index 3 is cleared only when the size is
        // over 3, so a three-answer question leaves it alone.
        Question answer = question.getSortedAnswers().get(2);
        answer.setMarked(true);
        if (question.getSortedAnswers() != null && question.getSortedAnswers().size() > 3) {
            question.getSortedAnswers().get(3).setMarked(false);
        }
        // Indexes 1 and 0 are cleared without checks, which is always valid once index 2 exists.
        question.getSortedAnswers().get(1).setMarked(false);
        question.getSortedAnswers().get(0).setMarked(false);

        question.setCaption(answer.getText());
        TextView textView = (TextView) convertView.findViewById(R.id.option3);
        question.setExplanation(textView.getText().toString());

        // Box states mirror the answer flags set above: only the third option stays checked.
        CheckBox check = (CheckBox) convertView.findViewById(R.id.option3Check);
        check.setChecked(true);
        check = (CheckBox) convertView.findViewById(R.id.option2Check);
        check.setChecked(false);
        check = (CheckBox) convertView.findViewById(R.id.option1Check);
        check.setChecked(false);
        check = (CheckBox) convertView.findViewById(R.id.option4Check);
        check.setChecked(false);
    }
}
