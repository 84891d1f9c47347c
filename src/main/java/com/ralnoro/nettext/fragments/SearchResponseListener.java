/*
 * Receives the course search reply for SearchResultFragment. A success stores the reply as the
 * fragment's response and hands rendering to ApplyResponseRunnable on the UI thread, while a
 * failure shows the message in a short toast.
 */
package com.ralnoro.nettext.fragments;

import android.widget.Toast;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.SectionGroup;
import com.ralnoro.nettext.connection.request.ResultCallback;

class SearchResponseListener implements ResultCallback {
	
	final SearchResultFragment fragment;
	
	  SearchResponseListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	  @Override
	  public void onSuccess (BaseBean baseBean) {
			fragment.response = (SectionGroup) baseBean;
			fragment.getActivity().runOnUiThread(new ApplyResponseRunnable(this));
		}
	
	@Override
	public void onError(String msg) {
		Toast.makeText(fragment.getActivity(), "Error while fetching the data from server is : " + msg, Toast.LENGTH_SHORT).show();
		
	}
}
