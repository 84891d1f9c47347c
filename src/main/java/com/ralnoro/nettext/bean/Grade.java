/*
 * Reads an id and a gradename from a JSON object. Any JSONException is swallowed, so fields not
 * read before the failure keep 0 or null.
 */
package com.ralnoro.nettext.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Grade {

    private int gradeId;
    private String gradeName;
    public Grade(JSONObject jsonObject) {

        try {
            gradeId = jsonObject.getInt("id");
            gradeName = jsonObject.getString("gradename");
        } catch (JSONException ignored) {

        }
    }

    public String getName() {
        return gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }
}
