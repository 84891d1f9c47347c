// Stand-in for the support library's AccessibilityNodeInfoCompat, over a platform
// AccessibilityNodeInfo.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {

	/**
	 * This field is public here; the library keeps the wrapped node private.
	 */
	public final AccessibilityNodeInfo info;

	public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
		this.info = info;
	}

	public void setClassName(CharSequence className) {
		info.setClassName(className);
	}

	public void setScrollable(boolean scrollable) {
		info.setScrollable(scrollable);
	}

	public void addAction(int action) {
		info.addAction(action);
	}
}
