/*
 * Receives the filter data fetched for the course search and stores it in the fragment's filters
 * field. Collections and subjects are checked separately. A non-empty list leads to
 * saveCollectionsToDb or saveSubjectsToDb on the calling thread, while an absent or empty one
 * posts a runnable to the UI thread instead.
 */
package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.FilterData;
import com.ralnoro.nettext.connection.request.ResultCallback;

class CollectionResultListener implements ResultCallback {
	
	final SearchCourseFragment fragment;
	CollectionResultListener (SearchCourseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(BaseBean result) {
		// A null result passes the cast and takes both empty branches below.
		fragment.filters = (FilterData) result;
		// save collection details
		
		if(fragment.filters != null && fragment.filters.getModules() != null && fragment.filters.getModules().getModules() != null
				&& fragment.filters.getModules().getModules().size() > 0) {
			fragment.saveCollectionsToDb();
		}
		else
		{
			fragment.getActivity().runOnUiThread(new CollectionEmptyRunnable(CollectionResultListener.this));
		}
		             
		//Save subject details       
		if(fragment.filters != null && fragment.filters.getSubjects() != null && fragment.filters.getSubjects().getSortedSubjects() != null
				&& fragment.filters.getSubjects().getSortedSubjects().size() > 0) {
					fragment.saveSubjectsToDb();	
				}
		else
		{
			fragment.getActivity().runOnUiThread(new SubjectEmptyRunnable(CollectionResultListener.this));
		}	 

		
	}

	@Override
	public void onError(String errorString) {
		
	}

}
