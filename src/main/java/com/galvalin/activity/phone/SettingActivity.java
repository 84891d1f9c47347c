/*
 * Ties the sync button to a server round trip. onClick posts the signed-in account's credentials
 * through ResponseFetcher with this activity as the ResultCallback. onSuccess then starts one
 * CourseTask per course id in the reply. The auto-sync checkbox writes straight to its preference
 * on each click.
 */
package com.galvalin.activity.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.prefs.PreferenceHelper;
import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.request.CourseTask;
import com.ralnoro.nettext.connection.request.ResponseFetcher;
import com.ralnoro.nettext.connection.request.ResultCallback;
import com.ralnoro.nettext.data.AppUtils;

import org.json.JSONObject;

/**
 * Phone settings: the auto-sync switch that GoogleAuthenticateActivity reads at sign-in
 * ("is_auto_sync"), and a sync that asks the server for the user's courses and downloads those
 * not on the device (SettingCourseCallback).
 */
public class SettingActivity extends Activity implements View.OnClickListener, ResultCallback {

	private CheckBox autoSync;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		autoSync = (CheckBox) findViewById(R.id.setting_auto_sync);
		autoSync.setChecked(PreferenceHelper.getBoolean(this, "is_auto_sync"));
		autoSync.setOnClickListener(this);
		findViewById(R.id.setting_sync).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks other than the checkbox come from the sync button.
		if (v == autoSync) {
			PreferenceHelper.saveBoolean(this, "is_auto_sync", autoSync.isChecked());
			return;
		}
		String account = AppUtils.collectionInfo.getAccountName();
		// Sync needs an account name in AppUtils.collectionInfo; without one, only a toast is
		// shown.
		if (account == null) {
			Toast.makeText(this, "Please sign in first", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject body = new JSONObject().put("auth_user", account)
					.put("auth_token", AppUtils.collectionInfo.getAuthToken())
					.put("auth_name", account.split("@")[0]);
			ResponseFetcher fetcher = new ResponseFetcher(this, this, "http://admin.example/TextService.svc/userAuthenticate");
			fetcher.setBody(body.toString());
			fetcher.start("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The server's reply: status 5 lists the user's course ids; each one not on the device is fetched. */
	@Override
	public void onSuccess(BaseBean data) {
		ApiError reply = (ApiError) data;
		if (reply == null || !"5".equals(reply.getStatusCode()))
			return;
		// Example: a dev message "12,,40" starts tasks for 12 and 40, and the empty piece between
		// the doubled commas is skipped.
		for (String id : reply.getDevMessage().split(",")) {
			if (id.length() > 0)
				new CourseTask(this, new SettingCourseCallback(this), id).execute("");
		}
	}

	@Override
	public void onError(String message) {
		// Failures show the message text as a short toast.
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
