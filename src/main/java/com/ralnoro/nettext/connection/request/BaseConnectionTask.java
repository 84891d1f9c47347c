package com.ralnoro.nettext.connection.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralnoro.nettext.bean.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The BaseConnectionTask class (extends: AsyncTask) performs the connection request on a separate
 * thread from the main thread. Additionally, it manages the results data from the server loaded
 * in a form of  response(raw data) into the client application. This sends request on a separate
 * thread by showing dialog on the main UI thread.
 */
public abstract class BaseConnectionTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * SAVES THE CALLBACK OBJECT.
	 */
	protected ResultCallback callback;
	/**
	 * SAVES THE CURRENT CONTEXT FROM ACTIVITY.
	 */
	protected Context context;
	/**
	 * SAVES THE RESPONSE FROM THE URL.
	 */
	protected byte[] responseBytes;
	/**
	 * PROGRESS DIALOG BOX OBJECT.
	 */
	protected ProgressDialog progressDialog;

	/**
	 * This is a Constructor for the BaseConnectionTask. It performs the necessary initialization for
	 * the BaseConnectionTask.
	 * 
	 * @param context
	 *            The context from the activity.
	 * @param callback
	 *            The callback object contains onSuccess & onError implementation.
	 */
	public BaseConnectionTask(Context context, ResultCallback callback) {
		// The context is kept for the progress dialog and for toasts shown on failure.
		this.context = context;
		this.callback = callback;
	}

	/**
	 * This is a Abstract method. It will be overrides the class-level method to perform the parsing of
	 * the loaded data from the server. This parses the raw data from the JSON to the readable object.
	 * 
	 * @param data
	 *            The raw data from the server.
	 * @param urlLoaded
	 *            The current status of the connection.
	 * 
	 * @return BaseBean.
	 */
	public abstract BaseBean parseResponse(byte[] data, boolean urlLoaded);

	/**
	 * This method is started the connection into AsyncTask.
	 * 
	 * @param params
	 *            The params to be passed for the request.
	 * 
	 * @return Boolean
	 */
	public Boolean runRequest(String... params) {
		return sendRequest();
	}

	/**
	 * This method parses the loaded response, dismisses the dialog box from the UI thread and
	 * notifies the callback depending on whether the url is loaded.
	 * 
	 * @param urlLoaded
	 *            The current status of the connection.
	 */
	protected void handleResult(Boolean urlLoaded) {

		// Stays null when no bytes were read, so the failure toast is shown instead of onSuccess.
		BaseBean baseBean = null;
		// PARSES THE RESULT
		if (responseBytes != null) {
			baseBean = parseResponse(responseBytes, urlLoaded);
		}

		// DISMISS DIALOG
		try {
			// The dialog is closed before the callback runs. Any exception here is swallowed so
			// the result is still delivered, including the one thrown when the field is already
			// null.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
				progressDialog = null;
			}
		} catch (Exception e) {

		}

		if (callback != null) {
			// Success needs both a finished request and a non-null bean. Otherwise only a toast is
			// shown, and onError is never called from this path.
			if (urlLoaded && baseBean != null) {
				// FOR SUCCESS URL
				callback.onSuccess(baseBean);
			} else {
				// FOR FAILED URL
				Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This method is sending a request to the server to get a data by using get request to handle it.
	 * 
	 * @return boolean
	 */
	protected boolean sendRequest() {
		// INITIALIZE HTTPCLIENT
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// INITIALIZE REQUEST
		HttpUriRequest httpRequest = null;
		// Only "get", compared case-insensitively, builds a request here, so the subclasses' "Get"
		// matches. A null method name throws and lands in the catch.
		try {
			if (getMethod().equalsIgnoreCase(
					"get")) {
				httpRequest = new HttpGet(getUrl());
			}
			
			// READ RESPONSE IN STREAM DECODE
			InputStream is = httpClient.execute(httpRequest).getEntity().getContent();
			responseBytes = readStream(is);
		} catch (Exception e) {
			// Every failure ends here as false, so onPostExecute shows the "Data Not Found" toast.
			Log.e("tag", "error", e);
			return false;
		} finally {
			if (httpRequest != null) {
				httpRequest.abort();
			}
		}
		return true;
	}

	/**
	 * Reads a data from URL into byte format.
	 * 
	 * @param inputStream
	 *            The URL to be read from.
	 * @return byte[]
	 */
	public byte[] readStream(InputStream inputStream) {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byte[] streamBytes = new byte[1024];
		int byteRead;
		// Returns null if reading fails. The stream is closed in either case.
		try {
			// READ RAW BYTES FROM URL DATA STREAM
			while (-1 != (byteRead = inputStream.read(streamBytes))) {
				byteStream.write(streamBytes, 0, byteRead);
			}
			return byteStream.toByteArray();
		} catch (Exception ex) {
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * RETURNS METHOD TYPE.
	 * 
	 * @return method type.
	 */
	protected abstract String getMethod();

	/**
	 * RETURNS URL TO SEND REQUEST.
	 * 
	 * @return url.
	 */
	protected abstract String getUrl();

	/**
	 * This starts the request with given param.
	 * 
	 * @param params
	 * @return boolean
	 */
	@Override
	public Boolean doInBackground(String... params) {
		// Runs on the AsyncTask worker thread. The Boolean is passed to onPostExecute on the UI
		// thread.
		return (runRequest(params));
	}

	/**
	 * This sets the Progress Dialog while Downloading Data.
	 */
	@Override
	protected void onPreExecute() {
		// Shown on the UI thread before doInBackground starts. It is indeterminate and cannot be
		// cancelled by the user.
		progressDialog = ProgressDialog.show(context, "", "Loading...", true, false);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// AsyncTask calls this instead of onPostExecute after cancel, so the dialog must be closed
		// here and the callback gets onError rather than onSuccess.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (callback != null) {
			callback.onError("Canceled by the user");
		}
	}

	/**
	 * This is an overridden method of AsyncTask onPostExecute to get details of
	 * successful/failed status of data transfer and dismisses progress dialog box.
	 * 
	 * @param isDownloaded
	 *            if downloaded return true else return false.
	 */
	@Override
	protected void onPostExecute(Boolean isDownloaded) {
		handleResult(isDownloaded);
	}

	/**
	 * This Method to check if Internet is available if not it Shows Connection Lost Alert.
	 * 
	 * @return boolean
	 */
	public static boolean checkNetworkConnection(Context context) {
		// Returns true only for a connected active network. Otherwise, or if the lookup throws, it
		// shows a toast and returns false.
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				return true;
			} else {
				Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
		}
		return false;
	}
}
