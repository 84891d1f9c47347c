/*
 * Idle state or horizontal scroll direction; KKViewPager starts in IDLE.
 */
package com.galvalin.activity.phone.customview;

enum ScrollState {
    IDLE,
    GOING_LEFT,
    GOING_RIGHT
}
