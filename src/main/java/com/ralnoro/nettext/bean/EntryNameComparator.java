/*
 * Orders School objects by schoolName using String.compareTo, so ordering is case-sensitive and
 * goes by character code. compare casts both arguments to School first.
 */
package com.ralnoro.nettext.bean;

import java.util.Comparator;

public class EntryNameComparator implements Comparator {
     final Catalog owner;

     public EntryNameComparator(final Catalog owner_) {
          owner = owner_;
     }

     public int compareByName(final School a, final School b) {
          return a.schoolName.compareTo(b.schoolName);
     }

     @Override
     public int compare(final Object a, final Object b) {
          return compareByName((School) a, (School) b);
     }
}
