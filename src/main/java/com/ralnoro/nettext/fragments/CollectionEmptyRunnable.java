package com.ralnoro.nettext.fragments;

/**
 * Posted to the UI thread when the collection list comes back empty.
 */
class CollectionEmptyRunnable implements Runnable {
	final CollectionResultListener collectionListener;
	CollectionEmptyRunnable (CollectionResultListener collectionListener) {
		this.collectionListener = collectionListener;
	}
	@Override
	public void run() {
		// nothing to show when no collections were returned
	}
}
