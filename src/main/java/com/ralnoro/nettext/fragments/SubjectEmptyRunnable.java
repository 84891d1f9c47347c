package com.ralnoro.nettext.fragments;

/**
 * Posted to the UI thread when the subject list comes back empty.
 */
class SubjectEmptyRunnable implements Runnable {
	final CollectionResultListener collectionListener;
	SubjectEmptyRunnable (CollectionResultListener collectionListener) {
		this.collectionListener = collectionListener;
	}
	
	@Override
	public void run() {
		// nothing to show when no subjects were returned
	}
}
