/*
 * Handles the course lookup reply for the search fragment: the result is stored as the fragment's
 * course, a null result shows a "No Course Found" toast and any other result calls startDownload.
 */
package com.ralnoro.nettext.fragments;

import android.widget.Toast;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.connection.request.ResultCallback;

class CourseResultListener implements ResultCallback {
	
	final SearchCourseFragment fragment;
	CourseResultListener (SearchCourseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(BaseBean result) {
		fragment.course = (CourseInfo) result;
		if(fragment.course == null) {
			Toast.makeText(fragment.getActivity(), "No Course Found", 
					Toast.LENGTH_SHORT).show();
		}
		else {
			fragment.startDownload();
		}	
	}

	@Override
	public void onError(String errorString) {
		
	}

}
