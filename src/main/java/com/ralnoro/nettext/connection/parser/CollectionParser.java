/*
 * Reads a JSON array of collections into one ModuleGroup, one ModuleItem per element, keeping each
 * element's "collection_course" array unexpanded as the item's options. The group is created in
 * the constructor, so getResult is never null, and calling parse twice appends the modules again
 * to the same group.
 */
package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.ModuleGroup;
import com.ralnoro.nettext.bean.ModuleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionParser
{
	protected JSONArray json;
	
	private ModuleGroup collectionData;
	
	public CollectionParser(String response)
	{
		collectionData = new ModuleGroup();
		try
		{
			json = new JSONArray(response);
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
			{
				for(int i = 0; i < json.length(); i++)
				{
					ModuleItem item = new ModuleItem(collectionData);
					
					JSONObject o = (JSONObject) json.get(i);
					
					item.setOptions(o.getJSONArray("collection_course"));
					item.setScore(o.getInt("collection_id"));
					item.setName(o == null ? "" : o.getString("desc"));
					item.setMaxScore(o.getInt("sequence"));
					item.setLabel(o == null ? "" : o.getString("tags"));
					item.setNote(o == null ? "" : o.getString("title"));
					
					// An item is added only after every field is read; a JSONException stops the
					// loop but keeps the modules added before it.
					collectionData.addModule(item);
				}
			}
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public BaseBean getResult()
	{
		return collectionData;
	}
}
