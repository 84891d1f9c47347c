/*
 * Finishes a VerticalViewPager scroll by setting its state to idle and then repopulating its
 * pages.
 */
package com.galvalin.activity.phone.customview;

class CompleteScrollRunnable implements Runnable {
    final VerticalViewPager pager;

    CompleteScrollRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // 0 is the idle scroll state
        pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
