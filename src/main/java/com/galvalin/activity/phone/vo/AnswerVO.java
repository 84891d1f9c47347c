/*
 * Holds one answer choice read from a JSON object: an id, the correctness value as text, a
 * sequence number and a title, plus a boolean correctness flag kept apart from that text.
 */
package com.galvalin.activity.phone.vo;

import org.json.JSONObject;

public class AnswerVO {
    private boolean correct;
    public String answerId;
    public String isCorrectText;
    public int sequence;
    public String title;
    
    public AnswerVO(){
    }
    
    /**
     * Reads answer_id, is_correct, sequence and title in that order. A missing or mistyped key
     * throws, the exception is printed, and that field and every later one keep their defaults
     * (null or 0).
     */
    public AnswerVO(JSONObject jsonData){
        try {
            setAnswerId(jsonData.getString("answer_id"));
            setIsCorrectText(jsonData.getString("is_correct"));
            setSequence(jsonData.getInt("sequence"));
            setTitle(jsonData.getString("title"));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String getAnswerId() {
        return answerId;
    }
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
    
    public int getSequence() {
        return sequence;
    }
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * The JSON constructor stores is_correct only as text in isCorrectText, so this flag stays
     * false until setCorrect is called.
     */
    public boolean isCorrect(){
        return correct;    
    }
    
    public void setCorrect(boolean correct){
        this.correct = correct;    
    }
    
    public void setIsCorrectText(String correctText){
        this.isCorrectText = correctText;    
    }
}
