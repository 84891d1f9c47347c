/*
 * Orders Exam_Questions by their sequence field, lowest first, for use with Collections.sort.
 */
package com.ralnoro.nettext.bean;

import java.util.Comparator;

public class QuestionSequenceComparator implements Comparator {

    final Unit unit;

    public QuestionSequenceComparator(final Unit unit) {
        this.unit = unit;
    }

    public int compareQuestions(final Exam_Questions a, final Exam_Questions b) {
        // The sign of the difference decides the order. Sequences 2 and 7 give -5, so the question
        // with 2 goes first; equal sequences give 0.
        return a.sequence - b.sequence;

    }

    @Override
    public int compare(final Object object1, final Object object2) {
        return compareQuestions((Exam_Questions) object1, (Exam_Questions) object2);
    }
}
