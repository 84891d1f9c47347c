package com.galvalin.activity.phone.fragments;

import com.galvalin.activity.phone.vo.CourseVO;

import java.util.Comparator;

class RecencyComparator implements Comparator {
	final SearchResultFragment owner;

	RecencyComparator(SearchResultFragment owner) {
		this.owner = owner;
	}

	/**
	 * Descending by getModifiedDtm, so the most recent come first. It returns -1, 0 or 1 rather
	 * than a difference, so it cannot overflow.
	 */
	public int compareRecency(CourseVO o1, CourseVO o2) {
		return o1.getModifiedDtm() > o2.getModifiedDtm() ? -1
				: (o1.getModifiedDtm() == o2.getModifiedDtm() ? 0 : 1);
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareRecency((CourseVO) arg0, (CourseVO) arg1);

	}
}
