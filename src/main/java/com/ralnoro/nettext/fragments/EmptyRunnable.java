package com.ralnoro.nettext.fragments;

/**
 * A Runnable whose run does nothing; the host is only stored.
 */
class EmptyRunnable implements Runnable {
	final SubjectResultListener host;

	EmptyRunnable(SubjectResultListener host) {
		this.host = host;
	}

	@Override
	public void run() {
	}
}
