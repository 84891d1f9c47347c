/*
 * Parses a JSON array response and passes it to Catalog.loadFromJson. The Catalog exists from
 * construction, so getResult is never null. A malformed response leaves the Catalog unloaded, and
 * a JSONException during loading is printed and keeps whatever was loaded before it.
 */
package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.Catalog;

import org.json.JSONArray;
import org.json.JSONException;

public class SchoolParser 
{
	private Catalog catalog;
	
	protected JSONArray json;
	
	public SchoolParser(String response)
	{
		catalog = new Catalog();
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
			if(json != null)
				catalog.loadFromJson(json);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public BaseBean getResult()
	{
		return catalog;
	}
}
