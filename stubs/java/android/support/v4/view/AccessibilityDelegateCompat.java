// Stand-in for the support library's AccessibilityDelegateCompat: a platform
// View.AccessibilityDelegate (install it with View.setAccessibilityDelegate) whose node info
// callback also comes as AccessibilityNodeInfoCompat.
package android.support.v4.view;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityDelegateCompat extends View.AccessibilityDelegate {

	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info.info);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
	}
}
