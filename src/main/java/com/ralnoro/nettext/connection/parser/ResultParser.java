/*
 * Wraps a JSON object response in a CourseInfo. The constructor parses the text, logging and
 * printing any error, and parse hands the object to CourseInfo.loadFromJson. parse makes a fresh
 * CourseInfo on each call, so getResult is null before parse and an unfilled CourseInfo when the
 * text was malformed.
 */
package com.ralnoro.nettext.connection.parser;

import android.util.Log;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.CourseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser 
{
	protected JSONObject json;
	
	private CourseInfo result;
	
	public ResultParser(String response)
	{
		try
		{
			json = new JSONObject(response);
		}
		catch(JSONException e)
		{
			Log.d("TAG MSG", e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void parse()
	{
		try
		{
			result = new CourseInfo();
			
			if(json != null)
				result.loadFromJson(json);
		} 
		catch (JSONException e) 
		{ 
			e.printStackTrace(); 
		}
	}
	
	public BaseBean getResult()
	{
		return result;
	}
}
