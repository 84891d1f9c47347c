package com.ralnoro.nettext.connection.request;

import android.app.ProgressDialog;

/**
 * The SearchThread class (extending: Thread) will load a data from the url.
 * 
 * 
 */
class SearchThread extends Thread
{
	/**
	 * final object for SearchManager.
	 */
	final SearchManager manager;
	/**
	 * final object for ProgressDialog.
	 */
	private final ProgressDialog dialog;

	/**
	 * This will invoke for running the thread.
	 * 
	 * @param searchmanager
	 * @param progressDialog
	 */
	SearchThread(SearchManager searchmanager, ProgressDialog progressDialog)
	{

		manager = searchmanager;

		dialog = progressDialog;
	}

	/**
	 * This will start a thread to load a subjects & collections.
	 */
	@Override
	public void run()
	{

		try
		{
			manager.loadSubjects();
			manager.loadCollections();
		} finally
		{
			// Runs in finally so the dialog closes even when a load throws.
			if (dialog.isShowing())
			{
				dialog.dismiss();
				dialog.cancel();
			}
		}

		// onSuccess is called on this worker thread, not the UI thread, even if either load
		// failed, so the bundle may be missing parts.
		if (manager.callback != null)
		{
			manager.callback.onSuccess(manager.bundle);
		}
	}
}
