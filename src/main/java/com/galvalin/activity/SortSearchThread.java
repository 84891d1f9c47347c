/*
 * Runs the activity's performAction with pendingAction on a new thread; the value is read when run
 * starts, not when the thread is created.
 */
package com.galvalin.activity;

//asynchronous call of sorting
class SortSearchThread extends Thread {

    final SortDoneClickListener outer;

    SortSearchThread(final SortDoneClickListener outer) {
        this.outer = outer;
    }

    public void run() {
        this.outer.outer.activity
                .performAction(this.outer.outer.activity.pendingAction);
    }
}
