/*
 * Orders CourseVO results alphabetically by subject, ignoring case, so "math" and "Math" compare
 * equal; getSubject() must be non-null on both courses.
 */
package com.galvalin.activity.phone.fragments;

import com.galvalin.activity.phone.vo.CourseVO;

import java.util.Comparator;

class SubjectComparator implements Comparator {
	final SearchResultFragment owner;

	SubjectComparator(SearchResultFragment owner) {
		this.owner = owner;
	}

	public int compareSubjects(CourseVO o1, CourseVO o2) {
		return o1.getSubject().compareToIgnoreCase(o2.getSubject());
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareSubjects((CourseVO) arg0, (CourseVO) arg1);

	}
}
