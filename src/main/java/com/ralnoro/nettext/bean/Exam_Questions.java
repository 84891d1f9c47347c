/*
 * Holds one exam question parsed by Unit.fromJson: its text, layout values and scoring fields as
 * strings, a numeric sequence, and the list of answer objects. Unit fills it through the setters
 * and addAnswer, and QuestionSequenceComparator reads sequence directly to order questions.
 * Several fields are public, so other code can change them without going through the setters.
 */
package com.ralnoro.nettext.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Vector;

public class Exam_Questions extends BaseBean implements Parcelable {

    private boolean flagged;
    public String questionText;
    public String typeId;
    public String maxChars;
    public String y;
    public String x;
    private String height;
    public String width;
    /**
     * An int, unlike the string fields, because ordering relies on it; Unit sets it from the
     * entry's sequence key via getInt.
     */
    public int sequence;
    private String feedbackText;
    private String caption;
    /**
     * Created empty along with the object, so addAnswer and getSortedAnswers work on a new
     * question that has no answers yet. Unit appends answers in the order of the question_answers
     * array.
     */
    public Vector<Question> answers = new Vector<Question>();
    public String page;
    private String explanation;
    public String questionId;
    /**
     * Points, like maxChars, width, x and y, is kept as text; a JSON number such as 5 arrives as
     * the string "5" because Unit reads it with getString.
     */
    public String points;
    private boolean required;
    private String hintText;

    public String getHintText() {
        return hintText;
    }



    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public void setHeight(final String height) {
        this.height = height;
    }

    public void setQuestionId(final String questionId) {
        this.questionId = questionId;
    }

    public void setMaxChars(final String maxChars) {
        this.maxChars = maxChars;
    }

    public void setPage(final String page) {
        this.page = page;
    }

    public void setY(final String y) {
        this.y = y;
    }

    public void setPoints(final String points) {
        this.points = points;
    }

    public void setTypeId(final String typeId) {
        this.typeId = typeId;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setWidth(final String width) {
        this.width = width;
    }



    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(final String explanation) {
        this.explanation = explanation;
    }


    public String getCaption() {
        return caption;
    }

    public void setCaption(final String caption) {
        this.caption = caption;
    }

    /**
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {

    }



    /**
     * Sorts answers in place with AnswerSequenceComparator and returns the same vector, not a
     * copy. The new order stays for every later reader of answers.
     */
    public Vector<Question> getSortedAnswers() {
        Collections.sort(answers, new AnswerSequenceComparator(this));
        return answers;
    }



    public String getQuestionId() {
        return questionId;
    }

    public String getPoints() {
        return points;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(final String questionText) {
        this.questionText = questionText;
    }

    /**
     * Appends to the end, so answers stay in insertion order until getSortedAnswers reorders the
     * vector in place.
     */
    public void addAnswer(final Question answer) {
        this.answers.add(answer);
    }


    public void setX(final String x) {
        this.x = x;
    }

    public void setFeedbackText(final String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

    public void setHintText(final String hintText) {
        this.hintText = hintText;
    }

}
