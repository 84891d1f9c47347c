/*
 * Receives the result of a test submission: on success it stores the response as the fragment's
 * statusBean, copies the session key, test id and status code into the shared
 * AppUtils.collectionInfo, and shows a success toast for status "0" or an error toast otherwise.
 */
package com.galvalin.activity.phone.fragments;

import android.widget.Toast;

import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.request.ResultCallback;
import com.ralnoro.nettext.data.AppUtils;

@SuppressWarnings("rawtypes")
class SubmitCallback implements ResultCallback {

	final TestSelectAnswerFragment fragment;
	private final String sessionKey;
	private final String testId;

	SubmitCallback(final TestSelectAnswerFragment fragment,
			final String sessionKey, final String testId) {
		this.fragment = fragment;
		this.sessionKey = sessionKey;
		this.testId = testId;
	}

	@Override
	public void onSuccess(BaseBean baseBean) {

		fragment.statusBean = (ApiError) baseBean;

		AppUtils.collectionInfo.setSessionKey(sessionKey);
		AppUtils.collectionInfo.setTestId(testId);
		AppUtils.collectionInfo.setStatusCode(fragment.statusBean.getStatusCode());

		if (fragment.statusBean.getStatusCode().equalsIgnoreCase("0")) {
			Toast.makeText(fragment.getActivity(),
					"Test submitted successfully !", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(
					fragment.getActivity(),
					"There was an error submitting the test. "
							+ fragment.statusBean.getErrorMessage(),
					Toast.LENGTH_LONG).show();
		}
		// Both onSuccess and onError clear authPending so SubmitClickListener accepts another tap;
		// onError shows nothing to the user.
		fragment.authPending = false;
	}

	@Override
	public void onError(String errorStr) {
		fragment.authPending = false;
	}

}
