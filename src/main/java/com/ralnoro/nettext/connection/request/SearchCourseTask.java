package com.ralnoro.nettext.connection.request;

import android.content.Context;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.connection.parser.CourseParser;

/**
 * The SearchCourseTask class (extends:BaseConnectionTask) retriving a data to search the course.
 * 
 * 
 */
public class SearchCourseTask extends BaseConnectionTask {

	/**
	 * SEARCH QUERY STRING.
	 */
	private String query;

	/**
	 * This is a Constructor for SearchCourseTask. This will perform necessary initialization for
	 * SearchCourseTask class.
	 */
	public SearchCourseTask(Context context, ResultCallback callback) {
		// query stays null until setQuery is called. Call it before execute, or the URL ends in
		// "null".
		super(context, callback);
	}

	/**
	 * This parses the raw data from the JSON to the readable object.
	 * 
	 * @return bean
	 */
	@Override
	public BaseBean parseResponse(byte[] data, boolean urlLoaded) {
		BaseBean baseBean = null;

		// PARSES THE RESULT
		if (urlLoaded && data != null) {
			String body = new String(data);

			// new String never returns null, so this only rejects an empty body, which leaves the
			// bean null.
			if (body == null || !body.equals("")) {
				CourseParser courseParser = new CourseParser(body);
				courseParser.parse();
				baseBean = courseParser.getResult();
			}
		}
		return baseBean;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	@Override
	protected String getMethod() {
		return "Get";
	}

	@Override
	protected String getUrl() {
		String baseUrl = "http://admin.example/DataService.svc/";
		// The query is appended with no separator: "/math" gives ".../search/course/math".
		return new StringBuilder().append(baseUrl).append("search/course")
				.append(query).toString();
	}

}
