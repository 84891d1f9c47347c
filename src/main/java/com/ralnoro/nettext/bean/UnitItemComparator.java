/*
 * Orders a Unit's Course items by their count field, lowest first, for Unit.getSortedItems.
 */
package com.ralnoro.nettext.bean;

import java.util.Comparator;

public class UnitItemComparator implements Comparator {

    final Unit unit;

    public UnitItemComparator(final Unit unit) {
        this.unit = unit;
    }

    public int compareItems(final Course a, final Course b) {
        // A negative result puts a first. Counts 1 and 4 give -3; equal counts give 0, and
        // Collections.sort keeps their existing order.
        return a.count - b.count;

    }

    @Override
    public int compare(final Object object1, final Object object2) {
        return compareItems((Course) object1, (Course) object2);
    }
}
