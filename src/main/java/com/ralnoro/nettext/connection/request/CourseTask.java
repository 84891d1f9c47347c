package com.ralnoro.nettext.connection.request;

import android.content.Context;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.parser.ResultParser;

/**
 * Fetches one course by id with a GET and parses the reply with ResultParser.
 */
public class CourseTask extends BaseConnectionTask {
	/**
	 * SAVES THE COURSE ID TO LOOKUP THE COURSES.
	 */
	private String courseId;

	/**
	 * This is a constructor for CourseTask. It performs the necessary initialization for the
	 * CourseTask.
	 * 
	 */
	public CourseTask(Context context, ResultCallback callback, String courseId) {
		super(context, callback);
		this.courseId = courseId;
	}

	/**
	 * This parses the raw data from the JSON to the readable object.
	 * 
	 * @return bean
	 */
	public BaseBean parseResponse(byte[] data, boolean urlLoaded) {
		BaseBean bean = null;
		// A failed request or an empty body gives null, which the base class reports as "Data Not
		// Found".
		if (urlLoaded && data != null && data.length != 0) {
			ResultParser parser = new ResultParser(new String(data, 0, data.length));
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
		// For id "42" this gives ".../DataService.svc/course/42?since=0&list=''". A null id is
		// appended as the text "null".
		return new StringBuilder().append(baseUrl).append("course/")
				.append(courseId).append("?since=0&list=''").toString();
	}
}
