package com.ralnoro.nettext.connection.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.ralnoro.nettext.bean.FilterData;
import com.ralnoro.nettext.bean.ModuleGroup;
import com.ralnoro.nettext.bean.SubjectList;
import com.ralnoro.nettext.connection.parser.CollectionParser;
import com.ralnoro.nettext.connection.parser.SubjectParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * The SearchManager class(extending: Object) is designed for the searching data.
 * 
 * 
 */
public class SearchManager {
    /**
     * SAVES THE ACTIVITY CONTEXT.
     */
    private Context context;
    boolean busy = false;
    /**
     * Filled by loadSubjects and loadCollections on the SearchThread, then handed to onSuccess as
     * is. A failed load leaves its part unset.
     */
    FilterData bundle = new FilterData();
    /**
     * DEFAULT URL TO SUBJECT.
     */
    private final String subjectUrl =  "http://admin.example/DataService.svc/search/subject/";
    /**
     * DEFAULT URL TO COLLECTION.
     */
    private final String collectionUrl =  "http://admin.example/DataService.svc/search/collection/";
    /**
     * SAVES THE CALLBACK OBJECT.
     */
	ResultCallback callback;

	/**
	 * This is a constructor for SearchManager. It performs the necessary initialization for the
	 * SearchManager.
	 * 
	 * @param context
	 * @param callback
	 */
	public SearchManager(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * This reads the data stream from the URL.
	 * 
	 * @param inputStream
	 * @return string
	 */
	protected static String readStream(InputStream inputStream) {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byte[] streamBytes = new byte[1024];
		int byteRead;
		try {
			// On an IOException, returns whatever was read before the failure.
			while (-1 != (byteRead = inputStream.read(streamBytes))) {
				byteStream.write(streamBytes, 0, byteRead);
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteStream.toString();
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

			if (activeNetwork != null) {
				if (activeNetwork.isConnected()) {
					return true;
				} else {
					Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG)
							.show();
				}

			} else {
				Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception ex) {
			Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
		}
		return false;

	}

	/**
	 * This method loads the subjects into the bundle.
	 */
	final void loadSubjects() {
		String content;
		try {
			// Failures are logged and swallowed, so loadCollections still runs and onSuccess is
			// still called.
			content = fetchContent(subjectUrl);
			SubjectList subjects = parseSubjects(content);
			bundle.setSubjects(subjects);
		} catch (Exception e) {
			Log.e("tag", "error", e);
		}
	}

	/**
	 * This method loads the collections into the bundle.
	 */
	final void loadCollections() {
		String content;
		try {
			// Failures are logged and swallowed, so onSuccess is still called with whatever the
			// bundle holds.
			content = fetchContent(collectionUrl);
			ModuleGroup modules = parseCollections(content);
			bundle.setModules(modules);
		} catch (Exception e) {
			Log.e("tag", "error", e);
		}
	}

	/**
	 * This gets fetched a Content from the URL.
	 * 
	 * @param urlString
	 * @return string
	 */
	protected String fetchContent(String urlString) {
		// Uses 3000 ms (3 s) connect and socket timeouts. On any failure it returns "" and never
		// null, so the parsers receive an empty string.
		DefaultHttpClient httpClient;
		HttpGet httpRequest;
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// CONNECTION AND SOCKET TIMEOUTS
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 3000);
			httpRequest = new HttpGet(urlString);
			httpClient = new DefaultHttpClient();
			httpClient.setParams(httpParameters);
			InputStream is = httpClient.execute(httpRequest).getEntity().getContent();
			return readStream(is);
		} catch (Exception e) {
			Log.e("tag", "error", e);
		}
		return "";
	}

	/**
	 * Shows a progress dialog and loads the subjects and collections on a separate thread.
	 * 
	 */
	public void startLoading() {
		// Call this from the UI thread. SearchThread dismisses the dialog after both loads finish.
		ProgressDialog dialog = ProgressDialog.show(context, "", "Loading...", true, false);
		(new SearchThread(this, dialog)).start();
	}

	/**
	 * This parses the subject.
	 * 
	 * @param data
	 * @return bean
	 */
	public SubjectList parseSubjects(String data) {
		SubjectList bean = null;

		if (data != null) {
			SubjectParser parser = new SubjectParser(data);
			parser.parse();
			// If the parser returns another type, the cast throws ClassCastException, which
			// loadSubjects catches.
			bean = (SubjectList) parser.getResult();
		}
		return bean;
	}

	/**
	 * This parses the collection.
	 * 
	 * @param data
	 * @return ModuleGroup
	 */
	public ModuleGroup parseCollections(String data) {
		if (data == null) {
			Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
		}
		CollectionParser parser = new CollectionParser(data);
		parser.parse();
		return (ModuleGroup) parser.getResult();
	}
}
