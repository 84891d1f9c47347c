/*
 * Runnable whose run does nothing; it only keeps its SchoolResultListener host.
 */
package com.ralnoro.nettext.fragments;

class SchoolEmptyRunnable implements Runnable {
	final SchoolResultListener host;

	SchoolEmptyRunnable(SchoolResultListener host) {
		this.host = host;
	}

	@Override
	public void run() {
	}
}
