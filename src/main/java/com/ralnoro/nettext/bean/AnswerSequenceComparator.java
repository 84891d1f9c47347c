/*
 * Orders Question objects by ascending sequence. compare casts both arguments to Question, so
 * passing any other type throws ClassCastException during a sort.
 */
package com.ralnoro.nettext.bean;

import java.util.Comparator;

public class AnswerSequenceComparator implements Comparator {
     final Exam_Questions owner;

     public AnswerSequenceComparator(final Exam_Questions owner_) {
          owner = owner_;
     }

     public int compareBySequence(final Question a, final Question b) {
          return a.sequence - b.sequence;
     }

     @Override
     public int compare(final Object a, final Object b) {
          return compareBySequence((Question) a, (Question) b);
     }
}
