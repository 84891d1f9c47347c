/*
 * Orders search results by the number at the start of their grade label, through the fragment's
 * parseRank and fallbackRank. Labels that are empty or not numeric get the fallback rank, 100000
 * as initialized, and sort after numbered ones.
 */
package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.SectionItem;

import java.util.Comparator;

class CourseNumberComparator implements Comparator {
	
	final SearchResultFragment fragment;
	CourseNumberComparator (SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	
	public int compareByGradeNumber(SectionItem o1, SectionItem o2)
	{
		// Each side reduces to one rank and the result is their difference; for labels "3,4" and
		// "10" the ranks are 3 and 10, giving -7, so "3,4" comes first.
		int c = fragment.fallbackRank,c1 = fragment.fallbackRank,c2 = fragment.fallbackRank;
		// labels listing several grades are ordered by the first one; empty labels sort last
		if( o1.getLabel().contains(",") == true || o2.getLabel().contains(",") == true)
		{
			if(o1.getLabel().contains(",") == true)
				c1 = fragment.parseRank(o1.getLabel().substring(0,o1.getLabel().indexOf(",")));
			else
			{
				if(o1.getLabel().equals(""))
					c1 = fragment.fallbackRank;
				else 
					c1 = fragment.parseRank(o1.getLabel());
			}
			if(o2.getLabel().contains(",") == true)
				c2 = fragment.parseRank(o2.getLabel().substring(0,o2.getLabel().indexOf(",")));
			else
			{
				if(o2.getLabel().equals(""))
					c2 = fragment.fallbackRank;
				else
					c2 = fragment.parseRank(o2.getLabel());
		}
		c = c1 - c2;
		}
		else
		{
			// A label such as "K" fails parsing and takes the fallback rank, just like an empty
			// one.
			if(o1.getLabel().equals("") == false && o2.getLabel().equals("") == false)
				c = fragment.parseRank(o1.getLabel()) - fragment.parseRank(o2.getLabel());
			else
			{
				if(o1.getLabel().equals(""))
					c1 = fragment.fallbackRank;
				else
					c1 = fragment.parseRank(o1.getLabel());
				if(o2.getLabel().equals(""))
					c2 = fragment.fallbackRank;
				else
					c2 = fragment.parseRank(o2.getLabel());
				c = c1 - c2;
			}
		}
		return c;
	}
	
	@Override
	public int compare (Object obj1, Object obj2) {
		return (compareByGradeNumber((SectionItem)obj1, (SectionItem)obj2));
	}
}
