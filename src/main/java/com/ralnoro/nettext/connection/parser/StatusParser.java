/*
 * Parses a JSON object response into an ApiError through its fromJson method. parse creates the
 * ApiError, so getResult is null until parse runs. Although parse declares JSONException, any
 * thrown by fromJson is caught and printed inside it.
 */
package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser
{
	protected JSONObject json;
	
	private ApiError status;
	
	public StatusParser(String response)
	{
		try
		{
			json = new JSONObject(response);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void parse() throws JSONException
	{
		status = new ApiError();
		
		try 
		{
			status.fromJson(json);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public BaseBean getResult()
	{
		return status;
	}
	
}
