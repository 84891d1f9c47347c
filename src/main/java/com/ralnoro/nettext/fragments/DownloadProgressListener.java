/*
 * Relays one DownloadThread's callbacks to its grid row in DownloadsFragment and posts each change
 * to the UI thread with runOnUiThread. onProgress posts a ProgressUpdateRunnable, and onFinish
 * posts a RemoveDownloadViewRunnable that drops the row. Both skip the work once the fragment has
 * no activity, and onProgress also skips it while activeDownloads is null.
 */
package com.ralnoro.nettext.fragments;

import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoro.nettext.connection.DownloadListener;

class DownloadProgressListener implements DownloadListener {

	private final TextView percentView;
	private final LinearLayout itemLayout;
	private final ProgressBar progressBar;
	private final GridLayout gridLayout;
	private final ProgressBar fileProgressBar;
	final DownloadsFragment fragment;

	/**
	 * textMeat becomes percentView and fileBar becomes fileProgressBar; every view belongs to the
	 * row built in populateDownloads.
	 */
	DownloadProgressListener(final DownloadsFragment fragment,
			LinearLayout layout, ProgressBar bar, final TextView textMeat,
			final ProgressBar fileBar, GridLayout grid) {
		super();
		this.fragment = fragment;
		this.itemLayout = layout;
		this.progressBar = bar;

		this.percentView = textMeat;
		this.fileProgressBar = fileBar;
		this.gridLayout = grid;
	}

	@Override
	public void onFinish() {

		if (this.fragment.getActivity() != null) {

			this.fragment.getActivity().runOnUiThread(
					new RemoveDownloadViewRunnable(this, this.gridLayout,
							this.itemLayout));
		}
	}

	@Override
	public void onProgress(long progress, String downloadedSize,
			String totalSize) {

		if ((this.fragment.getActivity() != null)
				&& (this.fragment.activeDownloads != null)) {

			this.fragment.getActivity().runOnUiThread(
					new ProgressUpdateRunnable(this, this.progressBar,
							this.percentView, this.fileProgressBar, progress,
							this.itemLayout, downloadedSize, totalSize));
		}
	}
}
