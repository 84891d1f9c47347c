/*
 * Holds one subject's id and name, read from a JSON object and linked to the SubjectList that
 * created it.
 */
package com.ralnoro.nettext.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Subject {

    private int id;
    /**
     * Package-private so SubjectComparator can read it directly when sorting.
     */
    String name;
    final SubjectList subjectList;

    public Subject(final SubjectList subjectList) {
        this.subjectList = subjectList;
    }

    public String getName() {
        return name;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void fromJson(final JSONObject json) throws JSONException {

        // getString throws JSONException when name is absent, and a JSON number comes back as its
        // text. A null result becomes an empty string, so sorting by name does not meet a null.
        String temp = json.getString("name");
        if (temp == null) {
            temp = "";
        }
        this.setName(temp);
        // getInt also accepts a numeric string such as "12". A missing or non-numeric subject_id
        // throws after name has already been set.
        this.setId(json.getInt("subject_id"));

    }

    public int getId() {
        return id;
    }
}
