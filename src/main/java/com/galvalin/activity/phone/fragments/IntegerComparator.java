/*
 * Ascending Integer comparator returning -1, 0 or 1.
 */
package com.galvalin.activity.phone.fragments;

import java.util.Comparator;

public class IntegerComparator implements Comparator {
	final SearchFragment owner;

	public IntegerComparator(SearchFragment owner) {
		this.owner = owner;
	}

	public int compareIntegers(Integer i1, Integer i2) {
		// Equality uses intValue(), because == on two Integer objects compares references; 5 vs 9
		// gives -1.
		return i1 > i2 ? +1 : (i1.intValue() == i2.intValue() ? 0 : -1);
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareIntegers((Integer) arg0, (Integer) arg1);

	}
}
