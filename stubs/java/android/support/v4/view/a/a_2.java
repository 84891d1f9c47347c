// Stand-in for the support library's AccessibilityNodeInfoCompat (short name a_2), over a
// platform AccessibilityNodeInfo.
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

public class a_2 {
	public final AccessibilityNodeInfo info;

	public a_2(AccessibilityNodeInfo info) {
		this.info = info;
	}

	/** setClassName */
	public void b(CharSequence className) {
		info.setClassName(className);
	}

	/** setScrollable */
	public void i(boolean scrollable) {
		info.setScrollable(scrollable);
	}

	/** addAction */
	public void a(int action) {
		info.addAction(action);
	}
}
