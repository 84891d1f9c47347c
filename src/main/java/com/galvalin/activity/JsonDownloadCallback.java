package com.galvalin.activity;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.connection.request.ResultCallback;

/**
 * Starts the download of a course of the user once its details have arrived.
 */
class JsonDownloadCallback implements ResultCallback {

	final GoogleAuthenticateActivity activity;

	JsonDownloadCallback(GoogleAuthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseBean data) {
		GoogleAuthenticateActivity.downloadCourse(activity, (CourseInfo) data);
	}

	@Override
	public void onError(String message) {
	}
}
