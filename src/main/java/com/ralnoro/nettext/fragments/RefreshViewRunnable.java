/*
 * Redraws the collection list by calling populateCollections with the fragment's current root
 * view; CourseLoadCallback posts it to the UI thread after storing new data.
 */
package com.ralnoro.nettext.fragments;

class RefreshViewRunnable implements Runnable {

    final CourseLoadCallback callback;

    RefreshViewRunnable(CourseLoadCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        callback.fragment.populateCollections(callback.fragment.getView());
    }
}
