package com.ralnoro.nettext.connection.request;

import android.content.Context;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.parser.StatusParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;

/**
 * The ResponseFetcher class posts a JSON body to the url on the calling thread and passes the
 * parsed result from the server to the callback.
 */
public class ResponseFetcher{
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
	/**
	 * Null until setBody is called. fetch posts whatever this holds at that moment.
	 */
	private String body;
	private Context context;
	
	/**
	 * This is a Constructor for the ResponseFetcher. It performs the necessary initialization for
	 * the ResponseFetcher.
	 * 
	 * @param context
	 *            The context from the activity.
	 * @param callback
	 *            The callback object contains onSuccess & onError implementation.
	 * @param url
	 *            The url to post the request to.
	 */
	public ResponseFetcher(Context context, ResultCallback callback, String url) {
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
			StatusParser parser = new StatusParser(new String(data, 0, data.length));
			try {
				// Parse errors are only printed, and getResult is still called afterwards.
				parser.parse();
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
		// False goes straight to onError without parsing. True still ends in onError when parsing
		// yields null.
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
				if (urlLoaded && baseBean != null) {
					// FOR SUCCESS URL
					callback.onSuccess(baseBean);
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
		// Runs on the calling thread and blocks until the post finishes, so the callbacks also run
		// on that thread.
		try {
			responseBytes = fetch(url);
			handleResult(true);
		} catch (Exception e) {
			handleResult(false);
		}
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
	 * This posts the body as JSON to the URL and reads the raw response.
	 * 
	 * @param url
	 *            The string representing the current url from the server.
	 * 
	 * @return byte
	 */
	protected byte[] fetch(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		// CONNECTION TIMEOUT
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", "application/json");
			StringEntity postingString = new StringEntity(body);
			httpPost.setEntity(postingString);
			
			responseBytes = readStream(httpClient.execute(httpPost).getEntity().getContent());
			return responseBytes;
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This sends the request with given param.
	 * 
	 * @param param
	 */
	public void start(String param) {
		// The request always goes to the url given to the constructor.
		runRequest(new String[]{param});
	}

	public void setBody(String body)
	{
		this.body = body;
	}

}
