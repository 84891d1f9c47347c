/*
 * Orders CourseVO results alphabetically by title, ignoring case; SortConfirmListener uses it for
 * index 1, and getTitle() must be non-null on both courses.
 */
package com.galvalin.activity.phone.fragments;

import com.galvalin.activity.phone.vo.CourseVO;

import java.util.Comparator;

class TitleComparator implements Comparator {
	final SearchResultFragment owner;

	TitleComparator(SearchResultFragment owner) {
		this.owner = owner;
	}

	public int compareTitles(CourseVO o1, CourseVO o2) {
		return o1.getTitle().compareToIgnoreCase(o2.getTitle());
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareTitles((CourseVO) arg0, (CourseVO) arg1);

	}
}
