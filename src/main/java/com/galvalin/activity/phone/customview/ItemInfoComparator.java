/*
 * Orders ItemInfo records by ascending position; for example, 2 against 5 returns -3.
 */
package com.galvalin.activity.phone.customview;

import java.util.Comparator;

class ItemInfoComparator implements Comparator<ItemInfo> {
    @Override
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        return compareItems(lhs, rhs);
    }

    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
