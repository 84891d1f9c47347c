// Stand-in for the support library's AccessibilityDelegateCompat (short name a_2): a platform
// View.AccessibilityDelegate (install it with View.setAccessibilityDelegate) whose callbacks
// go to a(View, node info) and d(View, event).
package android.support.v4.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class a_2 extends View.AccessibilityDelegate {

	/** onInitializeAccessibilityNodeInfo */
	public void a(View host, android.support.v4.view.a.a_2 info) {
		super.onInitializeAccessibilityNodeInfo(host, info.info);
	}

	/** onInitializeAccessibilityEvent */
	public void d(View host, AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		a(host, new android.support.v4.view.a.a_2(info));
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		d(host, event);
	}
}
