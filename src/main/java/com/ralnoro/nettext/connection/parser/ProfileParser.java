package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.ApiError;
import com.ralnoro.nettext.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a single JSON object response into an ApiError.
 */
public class ProfileParser
{
	protected JSONObject json;
	
	private ApiError profileData;
	
	public ProfileParser(String response)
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
		// Created on each call, so getResult returns null until parse has run.
		profileData = new ApiError();
		
		try 
		{
			profileData.fromJson(json);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public BaseBean getResult()
	{
		return profileData;
	}
	
}
