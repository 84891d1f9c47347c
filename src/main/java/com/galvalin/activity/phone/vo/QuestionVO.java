/*
 * Holds a question record parsed from JSON. It carries the question text, layout values (height,
 * width, x, y, page), points and hint data as strings, plus a list of Question options that
 * callers fill. The JSON constructor sets the thirteen fields it reads; explanation, extra and
 * required come only from their setters. scored is never assigned in this class, so isScored
 * returns false.
 */
package com.galvalin.activity.phone.vo;

import com.ralnoro.nettext.bean.Question;

import java.util.Vector;

import org.json.JSONObject;

public class QuestionVO {
    private String feedbackText;
    private String height;
    private String hintText;
    private String explanation;
    public String maxChars;
    public String page;
    public String points;
    /**
     * questionId and sequence are the only int fields; points, width, height, x, y and maxChars
     * are kept as strings, so callers must parse numeric text themselves.
     */
    public int questionId;
    public String questionText;
    public int sequence;
    public String typeId;
    public String width;
    public String x;
    public String y;
    
    /**
     * extra holds free-form text set only through setExtra; getExtra returns null until then.
     */
    private String extra;
    private boolean required;
    private boolean scored;
    
    //question option list
    public Vector<Question> options = new Vector<Question>();
    
    public QuestionVO(){
    }
    
    /**
     * Keys are read in the order shown, and question_id and sequence must hold integer values for
     * getInt. The first missing or mistyped key stops parsing. For example, if height is absent,
     * feedbackText is set but every field from height through y stays null or 0.
     */
    public QuestionVO(JSONObject jsonData){
        try {
            setFeedbackText(jsonData.getString("feedback_text"));
            setHeight(jsonData.getString("height"));
            setHintText(jsonData.getString("hint_text"));
            setMaxChars(jsonData.getString("max_chars"));
            setPage(jsonData.getString("page"));
            setPoints(jsonData.getString("points"));
            setQuestionId(jsonData.getInt("question_id"));
            setQuestionText(jsonData.getString("question_text"));
            setSequence(jsonData.getInt("sequence"));
            setTypeId(jsonData.getString("type_id"));
            setWidth(jsonData.getString("width"));
            setX(jsonData.getString("x"));
            setY(jsonData.getString("y"));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String getFeedbackText() {
        return feedbackText;
    }
    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }
    
    public boolean isRequired() {
        return required;
    }
    public void setRequired(boolean required) {
        this.required = required;
    }
    
    public String getHeight() {
        return height;
    }
    public void setHeight(String height) {
        this.height = height;
    }
    
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
    
    public String getHintText() {
        return hintText;
    }
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
    
    public String getMaxChars() {
        return maxChars;
    }
    public void setMaxChars(String maxChars) {
        this.maxChars = maxChars;
    }
    
    public String getPage() {
        return page;
    }
    public void setPage(String page) {
        this.page = page;
    }
    
    public String getPoints() {
        return points;
    }
    public void setPoints(String points) {
        this.points = points;
    }
    
    public int getQuestionId() {
        return questionId;
    }
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
    
    public String getQuestionText() {
        return questionText;
    }
    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }
    
    public String getTypeId() {
        return typeId;
    }
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    
    public String getWidth() {
        return width;
    }
    public void setWidth(String width) {
        this.width = width;
    }
    
    public String getX() {
        return x;
    }
    public void setX(String x) {
        this.x = x;
    }
    
    public String getY() {
        return y;
    }
    public void setY(String y) {
        this.y = y;
    }
    
    public String getExtra() {
        return extra;
    }
    
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    public String getExplanation() {
        return explanation;
    }
    
    public boolean isScored(){
        return scored;    
    }
}
