/*
 * Page transition styles; ZoomOut is the only one and is KKViewPager's default.
 */
package com.galvalin.activity.phone.customview;

public enum PageTransition {
    ZoomOut
}
