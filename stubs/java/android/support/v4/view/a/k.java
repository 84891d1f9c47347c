// Stand-in for the support library's AccessibilityRecordCompat (short name k), over a platform
// AccessibilityRecord.
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

public class k {
	private final AccessibilityRecord record;

	private k(AccessibilityRecord record) {
		this.record = record;
	}

	/** obtain */
	public static k a() {
		return new k(AccessibilityRecord.obtain());
	}

	/** setScrollable */
	public void a(boolean scrollable) {
		record.setScrollable(scrollable);
	}

	/** setItemCount */
	public void a(int count) {
		record.setItemCount(count);
	}

	/** setFromIndex */
	public void b(int index) {
		record.setFromIndex(index);
	}

	/** setToIndex */
	public void c(int index) {
		record.setToIndex(index);
	}
}
