/*
 * Carries the values of one onProgress call so they can be applied to a download row on the UI
 * thread.
 */
package com.ralnoro.nettext.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvalin.activity.R;

class ProgressUpdateRunnable implements Runnable {

	private final long percent;
	private final TextView percentView;
	private final LinearLayout itemLayout;
	private final String downloadedSize;
	private final String totalSize;
	final DownloadProgressListener listener;
	private final ProgressBar fileProgressBar;
	private final ProgressBar progressBar;

	ProgressUpdateRunnable(final DownloadProgressListener listener,
			final ProgressBar bar, final TextView textMeat,
			final ProgressBar fileBar, long percent, LinearLayout layout,
			final String downloadedSize, final String totalSize) {

		this.listener = listener;
		this.progressBar = bar;
		this.percentView = textMeat;
		this.fileProgressBar = fileBar;
		this.percent = percent;
		this.itemLayout = layout;
		this.downloadedSize = downloadedSize;
		this.totalSize = totalSize;

	}

	/**
	 * Shows the progress bar and hides percentView and fileProgressBar, then writes the numbers:
	 * percent 42 with sizes 3.1 and 7.4 shows "42%" and "3.1/7.4MB".
	 */
	@Override
	public void run() {
		this.progressBar.setVisibility(View.VISIBLE);
		this.percentView.setVisibility(View.GONE);
		this.fileProgressBar.setVisibility(View.GONE);
		this.progressBar.setProgress((int) this.percent);
		((TextView) this.itemLayout.findViewById(R.id.download_percent))
				.setText(this.percent + "%");
		((TextView) this.itemLayout.findViewById(R.id.text_file_size))
				.setText(this.downloadedSize + "/" + this.totalSize
						+ "MB");
	}
}
