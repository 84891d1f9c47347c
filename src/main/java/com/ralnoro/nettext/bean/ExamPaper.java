/*
 * Holds one exam attached to a Course: scoring and timing numbers, descriptive strings and a list
 * of Exam_Questions. getQuestions sorts that list in place with a QuestionSequenceComparator built
 * from the owning Course's own owner, then returns the same list. All data fields are public, so
 * they can also be set without the setters.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class ExamPaper implements Serializable {
     public  int maxScore, attempts, timeLimit, questionCount;
     /**
      * Boxed Boolean, so graded is null until setGraded is called and can be set back to null.
      */
     public  Boolean graded;
     public  String name, title, description, subject, category, level, tags, instructions;
     public  String status, author, cover, note, feedback, summary;

     public  ArrayList<Exam_Questions> questions;
     /**
      * getQuestions reads owner.owner, so a paper built with a null owner fails there with
      * NullPointerException.
      */
     final Course owner;

     public ExamPaper(final Course owner_) {
          owner = owner_;

          questions = new ArrayList<Exam_Questions>();
     }

     /**
      * questionCount is whatever setQuestionCount last stored; it is not derived from the size of
      * questions.
      */
     public  int getQuestionCount() {
          return questionCount;
     }

     public  void setTimeLimit(final int timeLimit_) {
          timeLimit = timeLimit_;
     }

     public  void addQuestion(final Exam_Questions question_) {
          questions.add(question_);
     }

     public  void setGraded(final Boolean graded_) {
          graded = graded_;
     }

     public  void setName(final String name_) {
           name = name_;
      }

     public  ArrayList<Exam_Questions> getQuestions() {
           // The list is re-sorted on every call and handed out directly, so changes the caller
           // makes affect this paper.
           Collections.sort(questions, new QuestionSequenceComparator(
                                owner.owner));
           return questions;
      }

     public  void setTitle(final String title_) {
           title = title_;
      }

     public  void setAttempts(final int attempts_) {
           attempts = attempts_;
      }

     public  void setMaxScore(final int maxScore_) {
           maxScore = maxScore_;
      }

     public  void setSubject(final String subject_) {
           subject = subject_;
      }

     public  void setQuestionCount(final int questionCount_) {
           questionCount = questionCount_;
      }

     public  void setDescription(final String description_) {
           description = description_;
      }

     public  void setAuthor(final String author_) {
           author = author_;
      }

     public  void setCover(final String cover_) {
           cover = cover_;
      }

     public  void setInstructions(final String instructions_) {
           instructions = instructions_;
      }

     public  void setCategory(final String category_) {
           category = category_;
      }

     public  void setLevel(final String level_) {
           level = level_;
      }

     public  void setTags(final String tags_) {
           tags = tags_;
      }

     public  void setStatus(final String status_) {
           status = status_;
      }

     public  void setNote(final String note_) {
           note = note_;
      }

     public  void setFeedback(final String feedback_) {
           feedback = feedback_;
      }

     public  void setSummary(final String summary_) {
           summary = summary_;
      }

}
