package com.ralnoro.nettext.connection.request;

import android.content.Context;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.parser.CollectionListParser;

/**
 * The SchoolCollectionTask class extends (BaseConnectionTask) to retrive a data for all units.
 * 
 * 
 */
public class SchoolCollectionTask extends BaseConnectionTask {

	/**
	 * SAVES THE ID FOR SCHOOL.
	 */
	private int schoolId;

	/**
	 * This is a constructor for SchoolCollectionTask. It performs the necessary initialization for the
	 * SchoolCollectionTask.
	 * 
	 */
	public SchoolCollectionTask(Context context, ResultCallback callback, int id) {
		super(context, callback);
		this.schoolId = id;
	}

	/**
	 * This parses the raw data from the JSON to the readable object.
	 * 
	 * @return bean
	 */
	@Override
	public BaseBean parseResponse(byte[] data, boolean urlLoaded) {
		BaseBean bean = null;
		// PARSES THE RESULT
		if (urlLoaded && data != null) {
			// The bytes are decoded with the platform default charset.
			CollectionListParser parser = new CollectionListParser(new String(data));
			parser.parse();
			bean = parser.getResult();
		}
		return bean;
	}

	@Override
	protected String getMethod() {
		return "Get";
	}

	@Override
	protected String getUrl() {
		String baseUrl = "http://admin.example/DataService.svc/";
		// For id 7 this gives ".../DataService.svc/collections/school/7".
		return new StringBuilder().append(baseUrl).append("collections/school/")
				.append(schoolId).toString();
	}
}
