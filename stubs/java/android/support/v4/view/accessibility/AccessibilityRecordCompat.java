// Stand-in for the support library's AccessibilityRecordCompat, over a platform
// AccessibilityRecord.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {

	private final AccessibilityRecord record;

	private AccessibilityRecordCompat(AccessibilityRecord record) {
		this.record = record;
	}

	/**
	 * This stub lacks the library's recycle(), so an obtained record never returns to the pool.
	 */
	public static AccessibilityRecordCompat obtain() {
		return new AccessibilityRecordCompat(AccessibilityRecord.obtain());
	}

	public void setScrollable(boolean scrollable) {
		record.setScrollable(scrollable);
	}

	public void setItemCount(int count) {
		record.setItemCount(count);
	}

	public void setFromIndex(int index) {
		record.setFromIndex(index);
	}

	public void setToIndex(int index) {
		record.setToIndex(index);
	}
}
