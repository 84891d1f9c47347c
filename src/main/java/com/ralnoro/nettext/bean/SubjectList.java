/*
 * Builds and keeps a list of Subject objects from a JSON array, each linked back to this list, and
 * sorts them by name on request.
 */
package com.ralnoro.nettext.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectList extends BaseBean {

    private List<Subject> subjects = new ArrayList<Subject>();

    /**
     * Sorts the stored list in place and returns it, so later reads see name order too.
     */
    public List<Subject> getSortedSubjects() {
        Collections.sort(subjects, new SubjectComparator(this));
        return subjects;
    }

    public void addSubject(final Subject subject) {
        this.subjects.add(subject);
    }

    /**
     * Appends to any subjects already held, so calling it twice with the same array stores each
     * subject twice. A JSONException from one entry stops the loop, and the entries before it are
     * kept.
     */
    public void fromJson(final JSONArray json) throws JSONException {
        for (int index = 0; index < json.length(); index++) {

            // Each element must be a JSON object; any other value raises ClassCastException rather
            // than JSONException.
            final JSONObject subJson = (JSONObject) json.get(index);

            final Subject subject = new Subject(this);
            subject.fromJson(subJson);
            addSubject(subject);
        }
    }
}
