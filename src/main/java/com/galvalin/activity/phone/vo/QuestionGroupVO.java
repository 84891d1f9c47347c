/*
 * Groups a list of QuestionVO objects under an integer group id; the public list starts empty and
 * callers fill it.
 */
package com.galvalin.activity.phone.vo;

import java.util.ArrayList;

public class QuestionGroupVO {
    public int groupId;
    //questions
    public ArrayList<QuestionVO> questions = new ArrayList<QuestionVO>();

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
