/*
 * Orders search results alphabetically by description, ignoring case; showResults prints that
 * description after "Subject:", so this sorts the list by subject.
 */
package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.SectionItem;

import java.util.Comparator;

class CourseSubjectComparator implements Comparator {
	
	final SearchResultFragment fragment;
	CourseSubjectComparator(SearchResultFragment fragment) {
		 this.fragment = fragment;
	}
	
	public int compareBySubject(SectionItem o1, SectionItem o2)
	{
		return o1.getDescription().compareToIgnoreCase(o2.getDescription());
	}
	@Override
	public int compare (Object obj1, Object obj2) {
		return (compareBySubject((SectionItem)obj1, (SectionItem)obj2));
	}

}
