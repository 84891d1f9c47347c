/*
 * Orders Subject objects by name for SubjectList.getSortedSubjects.
 */
package com.ralnoro.nettext.bean;

import java.util.Comparator;

public class SubjectComparator implements Comparator {

    final SubjectList subjectList;

    public SubjectComparator(final SubjectList subjectList) {
        this.subjectList = subjectList;
    }

    public int compareSubjects(final Subject a, final Subject b) {
        // String.compareTo is case-sensitive and compares character codes, so "Zoology" sorts
        // before "art". A Subject whose name was never set throws NullPointerException here.
        return a.name.compareTo(b.name);
    }

    @Override
    public int compare(final Object arg0, final Object arg1) {
        return compareSubjects((Subject) arg0, (Subject) arg1);
    }

}
