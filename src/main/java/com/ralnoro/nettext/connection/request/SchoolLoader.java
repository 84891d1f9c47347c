package com.ralnoro.nettext.connection.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.ralnoro.nettext.bean.FilterData;
import com.ralnoro.nettext.bean.Catalog;
import com.ralnoro.nettext.connection.parser.SchoolParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * The SchoolLoader class(extending: Object) is designed for retriving a data from the url.
 * 
 *
 */
public class SchoolLoader {

	/**
	 * SAVES THE ACTIVITY CONTEXT.
	 */
	private Context context;

	boolean busy = false;
	/**
	 * Filled by loadSchools on the SchoolLoadThread, then passed to onSuccess as is.
	 */
	FilterData bundle = new FilterData();

	/**
	 * This is a URL to load a schools.
	 */
	private final String schoolsUrl = "http://admin.example/DataService.svc/schools";

	/**
	 * SAVES THE CALLBACK OBJECT.
	 */
	ResultCallback callback;

	/**
	 * This is a constructor for SchoolLoader. It performs the necessary initialization for the
	 * SchoolLoader.
	 * 
	 * @param context
	 * @param callback
	 */
	public SchoolLoader(Context context, ResultCallback callback) {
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
	 * This method loads the schools into the bundle.
	 */
	final void loadSchools() {
		String content;
		try {
			// Failures are logged and swallowed, so SchoolLoadThread still calls onSuccess and the
			// catalog may be unset.
			content = fetchContent(schoolsUrl);
			Catalog catalog = parseCatalog(content);
			bundle.setCatalog(catalog);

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
		DefaultHttpClient httpClient;
		HttpGet httpRequest;
		// Uses 3000 ms (3 s) connect and socket timeouts. On any failure it returns "" and never
		// null.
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
	 * Loads the schools on a separate thread.
	 * 
	 */
	public void startLoading() {
		(new SchoolLoadThread(this)).start();
	}

	/**
	 * This parses the catalog.
	 * 
	 * @param data
	 * @return catalog
	 */
	public Catalog parseCatalog(String data) {
		Catalog catalog = null;

		// fetchContent never returns null, so an empty string can reach the parser. A failed cast
		// is caught by loadSchools.
		if (data != null) {
			SchoolParser parser = new SchoolParser(data);
			parser.parse();
			catalog = (Catalog) parser.getResult();
		}
		return catalog;
	}
}
