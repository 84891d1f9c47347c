package com.ralnoro.nettext.connection.request;

import android.content.Context;
import android.util.Log;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.ResultCallback;
import com.ralnoro.nettext.connection.parser.ResultParser;
import com.ralnoro.nettext.data.AppUtils;

import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Runs a GET on the calling thread and parses it with ResultParser. onSuccess also receives the
 * raw body as text.
 */
public class DataFetcher{
	/**
	 * SAVES THE CALLBACK OBJECT.
	 */
	protected ResultCallback callback;
	/**
	 * SAVES THE RESPONSE FROM THE URL.
	 */
	protected byte[] responseBytes;

	/**
	 * SAVES THE COMPLETE CURRENT URL ADDRESS.
	 */
	private String url;

	private Context context;
	
	/**
	 * This is a Constructor for the DataFetcher. It performs the necessary initialization for
	 * the DataFetcher.
	 * 
	 * @param context
	 *            The context from the activity.
	 * @param callback
	 *            The callback object contains onSuccess & onError implementation.
	 * @param url
	 *            The url to load the data from.
	 */
	public DataFetcher(Context context, ResultCallback callback, String url) {
		this.callback = callback;
		this.url = url;
		this.context = context;
	}

	/**
	 * This parses the raw data from the JSON to the readable object.
	 * 
	 * @param data
	 *            The raw data from the server.
	 * 
	 * @return BaseBean
	 */
	public BaseBean parseResponse(byte[] data) {
		BaseBean baseBean = null;
		// PARSES THE RESULT
		if (data != null) {
			ResultParser parser = new ResultParser(new String(data, 0, data.length));
			parser.parse();
			baseBean = parser.getResult();
		}
		return baseBean;
	}

	/**
	 * This parses the response and notifies the callback by the boolean passed.
	 * 
	 * @param urlLoaded
	 *            The boolean represents ur is loaded from the server.
	 */
	protected void handleResult(Boolean urlLoaded) {
		if(!urlLoaded)
		{
			if (callback != null) {
				callback.onError("Application is not able to make Connection to the server.");
			}
		}
		else
		{
			BaseBean baseBean = null;

			// PARSES THE RESULT
			baseBean = parseResponse(responseBytes);

			if (callback != null) {
				// A non-null bean implies responseBytes was non-null, so the String built below
				// cannot fail on null.
				if (urlLoaded && baseBean != null) {
					// FOR SUCCESS URL
					callback.onSuccess(baseBean,new String(responseBytes));
				} else {
					// FOR FAILED URL
					callback.onError("Application is not able to make Connection to the server.");
				}
			}	
		}
	}

	/**
	 * This sends the request and handles the result.
	 * 
	 * @param params
	 */
	protected void runRequest(String... params) {
		try {
			// fetchBytes returns null instead of throwing, so failures reach handleResult(true)
			// and end in onError through a null parse.
			responseBytes = fetchBytes(url,0);
			handleResult(true);
		} catch (Exception e) {
			handleResult(false);
		}
	}
	
	public void start(String param) {
		runRequest(new String[]{param});
	}
	
	protected byte[]  fetchBytes(String urlString, int callCount) {
		DefaultHttpClient httpClient;
		HttpGet httpRequest;
		try
		{
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 40000;
			// Both timeouts are 40000 ms (40 s).
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 40000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpRequest = new HttpGet(urlString);
			httpClient = new DefaultHttpClient();
			httpClient.setParams(httpParameters);
			InputStream is = httpClient.execute(httpRequest).getEntity().getContent();
			byte[] bytes = AppUtils.readStreamToBytes(is);
			return bytes;
		} catch (Exception e) {
			// Calls with callCount 0 to 3 try again, five attempts in all; the last failure is
			// logged and returns null.
			if(callCount < 4 ){
				return fetchBytes(urlString, callCount+1);
			}
			Log.e("tag", "error", e);
		}
		return null;
	}
	
}
