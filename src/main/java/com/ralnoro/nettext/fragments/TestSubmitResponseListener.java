/*
 * Handles the server's reply to a test submission. The reply is kept as the fragment's
 * answerSheet, and the test code, session code and status code are copied into the shared
 * AppUtils.collectionInfo. A toast then reports success or the server's error message, and both
 * callbacks clear authPending so another submission can start.
 */
package com.ralnoro.nettext.fragments;

import android.widget.Toast;

import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.request.ResultCallback;
import com.ralnoro.nettext.data.AppUtils;

class TestSubmitResponseListener implements ResultCallback {

	final TestSelectAnswerFragment fragment;
	private final String testCode ;
	private final String sessionCode ;
	TestSubmitResponseListener (TestSelectAnswerFragment fragment, String testCode, String sessionCode) {
		this.fragment = fragment;
		this.testCode = testCode;
		this.sessionCode = sessionCode;
	}
	
	@Override
	public void onSuccess (BaseBean answerSheetBean)
	{
		fragment.answerSheet = (ApiError)answerSheetBean;
		AppUtils.collectionInfo.setTestId(testCode);
		AppUtils.collectionInfo.setSessionKey(sessionCode);
		AppUtils.collectionInfo.setStatusCode(fragment.answerSheet.getStatusCode());
		// Only a status code of "0" counts as success; any other code shows the reply's error
		// message.
		if(fragment.answerSheet.getStatusCode().equalsIgnoreCase("0"))  {
			Toast.makeText(fragment.getActivity(), "Test submitted successfully !",
					Toast.LENGTH_LONG).show();
			
		} else {
			Toast.makeText(fragment.getActivity(), "There was an error submitting the test. "+fragment.answerSheet.getErrorMessage(),
					Toast.LENGTH_LONG).show();
		}
		fragment.authPending = false;
		
	}
	
	@Override
	public void onError(String error) {
		// Errors are shown too, and clear authPending so the start button works again.
		Toast.makeText(fragment.getActivity(), "There was an error submitting the test. "+error,
				Toast.LENGTH_LONG).show();
		fragment.authPending = false;
	}
}
