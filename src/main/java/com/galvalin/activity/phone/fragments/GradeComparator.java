/*
 * Orders CourseVO results by the integer value of each course's grade id, using the owning
 * SearchResultFragment's parseOrDefault and defaultRank; SortConfirmListener uses it for picker
 * index 3.
 */
package com.galvalin.activity.phone.fragments;

import com.galvalin.activity.phone.vo.CourseVO;

import java.util.Comparator;

class GradeComparator implements Comparator {

	final SearchResultFragment owner;

	GradeComparator(SearchResultFragment owner) {
		this.owner = owner;
	}

	// Orders by the first listed grade; empty or unparsable grades sort last.
	public int compareGrades(CourseVO o1, CourseVO o2) {
		System.out.println(o1.getGradeId() + " :::: " + o2.getGradeId());
		// When neither id holds a comma, each whole id is parsed; an empty id maps straight to
		// defaultRank (100000), the same value parseOrDefault returns for it.
		if (!o1.getGradeId().contains(",") && !o2.getGradeId().contains(",")) {
			if (!o1.getGradeId().equals("") && !o2.getGradeId().equals(""))
				return owner.parseOrDefault(o1.getGradeId())
						- owner.parseOrDefault(o2.getGradeId());

			return (o1.getGradeId().equals("") ? owner.defaultRank : owner
					.parseOrDefault(o1.getGradeId()))
					- (o2.getGradeId().equals("") ? owner.defaultRank : owner
							.parseOrDefault(o2.getGradeId()));
		} else {
			// Otherwise only the text before the first comma counts: "3,4,5" ranks as 3, so it
			// comes before "7" (3 - 7 = -4).
			return (o1.getGradeId().contains(",") ? owner.parseOrDefault(o1
					.getGradeId().substring(0, o1.getGradeId().indexOf(",")))
					: (o1.getGradeId().equals("") ? owner.defaultRank : owner
							.parseOrDefault(o1.getGradeId())))
					- (o2.getGradeId().contains(",") ? owner.parseOrDefault(o2
							.getGradeId().substring(0,
									o2.getGradeId().indexOf(",")))
							: (o2.getGradeId().equals("") ? owner.defaultRank
									: owner.parseOrDefault(o2.getGradeId())));
		}

	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareGrades((CourseVO) arg0, (CourseVO) arg1);

	}
}
