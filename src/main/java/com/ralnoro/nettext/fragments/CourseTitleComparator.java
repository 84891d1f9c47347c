/*
 * Orders search results alphabetically by link text, ignoring case; showResults shows the link
 * text as the tile's title, so this sorts the list by title.
 */
package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.SectionItem;

import java.util.Comparator;

class CourseTitleComparator implements Comparator {

	final SearchResultFragment fragment;
	CourseTitleComparator(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	public int compareByTitle(SectionItem o1, SectionItem o2)
	{
		return o1.getLink().compareToIgnoreCase(o2.getLink());
	}
	@Override
	public int compare (Object obj1, Object obj2) {
		return (compareByTitle((SectionItem)obj1, (SectionItem)obj2));
	}

}
