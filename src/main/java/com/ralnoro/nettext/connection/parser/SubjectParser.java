/*
 * Parses a JSON array response and hands it to SubjectList.fromJson. The list is created in the
 * constructor, so getResult is never null. A malformed response or a JSONException during filling
 * is only printed, and the list keeps whatever was filled before it.
 */
package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.SubjectList;

import org.json.JSONArray;
import org.json.JSONException;

public class SubjectParser 
{
	private SubjectList subjects;
	
	protected JSONArray json;
	
	public SubjectParser(String response)
	{
		subjects = new SubjectList();
		try
		{
			json = new JSONArray(new String(response));
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void parse()
	{
		try 
		{
			if (json != null) 
				subjects.fromJson(json);	
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public BaseBean getResult()
	{
		return subjects;
	}
}
