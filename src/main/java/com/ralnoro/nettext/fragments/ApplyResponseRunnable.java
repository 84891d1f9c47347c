/*
 * Runs on the UI thread after a search reply. It takes the reply's items as the full course list,
 * appends them to the displayed list and renders the results.
 */
package com.ralnoro.nettext.fragments;

class ApplyResponseRunnable implements Runnable {
	final SearchResponseListener listener;
	 ApplyResponseRunnable(SearchResponseListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.fragment.allCourses = listener.fragment.response.getItems();
		listener.fragment.displayedCourses.addAll(listener.fragment.allCourses);
		listener.fragment.showResults();
	}
}
