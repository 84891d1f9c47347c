/*
 * Sends a JSON string by HTTP POST to a fixed question-posting URL on the AsyncTask background
 * thread, and turns the server's reply into a bean with StatusParser. The body is read from
 * postData inside sendRequest, so setPostData has to be called before the task is executed. The
 * inherited onPostExecute passes the outcome to handleResult, which parses the response and
 * notifies the callback.
 */
package com.ralnoro.nettext.connection.request;

import android.content.Context;
import android.widget.Toast;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.parser.StatusParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;

public class PostQuestionsTask extends BaseConnectionTask{

	private String postData;

	public PostQuestionsTask(Context context, ResultCallback callback) {
		super(context, callback);
	}


	@Override
	public BaseBean parseResponse(byte[] data, boolean urlLoaded) {
		BaseBean baseBean = null;
		// PARSES THE RESULT
		if (data == null) {
			Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
			baseBean = null;
		} else {
			StatusParser parser = new StatusParser(new String(data));
			// A JSONException is only printed; whatever getResult then holds is still returned.
			try {
				parser.parse();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("Response Data: "+parser.getResult());
			baseBean = parser.getResult();
		}
		return baseBean;
	}

	public void setPostData(String postData){
		this.postData = postData; 
	}

	/**
	 * Returns true once a response has been read, even if readStream gave null; handleResult then
	 * skips parsing and shows a toast. MalformedURLException and IOException give false. Only a
	 * 10000 ms connect timeout is set, with no socket timeout.
	 */
	@Override
	protected boolean sendRequest() {
		// INITIALIZE HTTPCLIENT
		HttpClient httpClient = new DefaultHttpClient();
		
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);

		try {
			StringEntity postingString = null;

			// INITIALIZE REQUEST
			HttpPost httpPost = null;

			// INITIALIZE POST REQUEST

			httpPost = new HttpPost(getUrl());

			// SET CONTENT
			httpPost.setHeader("Content-Type", "application/json");

			// INITIALIZE ENTITY
			postingString = new StringEntity(postData);

			// SET POST ENTITY
			httpPost.setEntity(postingString);

			System.out.println("getURL(): "+getUrl()+ " :::: "+postData);
			// GET RESPONSE FROM HTTPCLIENT OBJECT AND READ IT IN STREAM DECODE
			InputStream is = httpClient.execute(httpPost).getEntity().getContent();
			responseBytes = readStream(is);
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected String getMethod() {
		// This class's sendRequest never reads this value.
		return "POST";
	}

	@Override
	protected String getUrl() {
		return "http://admin.example/DataService.svc/exam/questions/post";
	}
}
