package com.ralnoro.nettext.connection.request;

/**
 * The SchoolLoadThread class (extending: Thread) will load a data from the url.
 * 
 * 
 */
class SchoolLoadThread extends Thread
{
	/**
	 * final object for SchoolLoader.
	 */
	final SchoolLoader loader;

	/**
	 * This will invoke for running the thread.
	 * 
	 * @param schoolLoader
	 */
	SchoolLoadThread(SchoolLoader schoolLoader)
	{

		loader = schoolLoader;
	}

	/**
	 * This will start a thread to load a schools.
	 */
	@Override
	public void run()
	{

		// Runs on this worker thread, and onSuccess is called here even if loading failed. The
		// callback must not touch views directly.
		loader.loadSchools();

		if (loader.callback != null)
		{
			loader.callback.onSuccess(loader.bundle);
		}
	}
}
