/*
 * Removes a finished download's row from the downloads grid. DownloadProgressListener.onFinish
 * posts it with runOnUiThread so the grid changes on the UI thread.
 */
package com.ralnoro.nettext.fragments;

import android.widget.GridLayout;
import android.widget.LinearLayout;

class RemoveDownloadViewRunnable implements Runnable {

	private final GridLayout gridLayout;
	private final LinearLayout itemLayout;
	final DownloadProgressListener listener;

	RemoveDownloadViewRunnable(final DownloadProgressListener listener,
			final GridLayout grid, LinearLayout layout) {
		this.listener = listener;
		this.gridLayout = grid;
		this.itemLayout = layout;
	}

	@Override
	public void run() {
		this.gridLayout.removeView(this.itemLayout);
	}
}
