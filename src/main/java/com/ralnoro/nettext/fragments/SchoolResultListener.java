/*
 * Receives school filter data for the collection fragment and stores it in schoolData. When the
 * result, its catalog or its entry list is missing or empty, a runnable is posted to the UI
 * thread; otherwise saveSchoolsToDatabase is called on the calling thread.
 */
package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.FilterData;
import com.ralnoro.nettext.connection.request.ResultCallback;

class SchoolResultListener implements ResultCallback {
	
	final CollectionFragment fragment;
	SchoolResultListener (CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(BaseBean result) {
		fragment.schoolData = (FilterData) result;
		// save school categories
		if (fragment.schoolData == null || fragment.schoolData.getCatalog() == null || fragment.schoolData.getCatalog().getEntries() == null || fragment.schoolData.getCatalog().getEntries().size() <= 0)
		{
			fragment.getActivity().runOnUiThread(new SchoolEmptyRunnable(SchoolResultListener.this));
		}
		else			
			fragment.saveSchoolsToDatabase();              		
	}

	@Override
	public void onError(String errorString) {
		
	}
}
