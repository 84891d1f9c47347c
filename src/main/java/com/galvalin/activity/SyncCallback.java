package com.galvalin.activity;

import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.request.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's reply to the sign-in: keeps its status code, downloads the user's courses
 * when auto-sync is on, then returns the account to the caller.
 */
class SyncCallback implements ResultCallback {

	final GoogleAuthenticateActivity activity;
	private final String accountName;
	private final String authToken;

	SyncCallback(GoogleAuthenticateActivity activity, String accountName, String authToken) {
		this.activity = activity;
		this.accountName = accountName;
		this.authToken = authToken;
	}

	@Override
	public void onSuccess(BaseBean data) {
		activity.authResult = (ApiError) data;
		activity.statusCode = activity.authResult.getStatusCode();
		if (activity.autoSync) {
			try {
				JSONObject reply = new JSONObject();
				reply.put("status_code", activity.authResult.getStatusCode());
				reply.put("dev_message", activity.authResult.getDevMessage());
				activity.syncUserCourses(new StringBuilder(reply.toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.finishWithAccount(accountName, authToken);
	}

	@Override
	public void onError(String message) {
		activity.finishWithAccount(accountName, authToken);
	}
}
