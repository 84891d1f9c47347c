package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.Detail;
import com.ralnoro.nettext.bean.GroupItem;
import com.ralnoro.nettext.bean.ItemGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON array of collections into an ItemGroup, with one GroupItem per element and one
 * Detail per entry of that element's "collection_course" array.
 */
public class CollectionListParser
{
	protected JSONArray json;
	
	private ItemGroup collectionList;
	
	/**
	 * A malformed response leaves json null, and parse then yields an empty group.
	 */
	public CollectionListParser(String response)
	{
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
		// Created before the null check, so after parse getResult returns an empty group rather
		// than null.
		collectionList = new ItemGroup();
		
		// The response could not be parsed
		if(json == null)
			return;
		
		// A missing key or a wrongly typed value ends the loop at that element, and groups added
		// before it stay in the result.
		try
		{
			for(int i = 0; i < json.length(); i ++)
			{
				JSONObject temp = (JSONObject) json.get(i);
				
				if(temp != null)
				{
					GroupItem tempGI = new GroupItem(collectionList);
					
					JSONArray temp_collection_course = (JSONArray) temp.get("collection_course");
					for(int j = 0; j < temp_collection_course.length(); j ++)
					{
						Detail detail = new Detail();
	        			JSONObject course = (JSONObject) temp_collection_course.get(j);
	        			detail.setName(course.getString("code"));
	        			detail.setScore(course.getInt("collection_count"));
	        			detail.setTotal(course.getInt("course_id"));
	        			detail.setAuthor(course.getString("course_unit"));
	        			detail.setPublisher(course.getString("desc"));
	        			detail.setEdition(course.getString("grades"));
	        			detail.setActive(course.getBoolean("has_locked_items"));
	        			detail.setSummary(course.getString("icon_file_name"));
	        			detail.setPrice(course.getInt("modified_dtm"));
	        			detail.setLanguage(course.getString("password"));
	        			detail.setFormat(course.getString("resource"));
	        			detail.setCover(course.getString("school"));
	        			detail.setPageCount(course.getInt("sequence"));
	        			detail.setUrl(course.getString("subject"));
	        			detail.setCode(course.getString("teacher"));
	        			detail.setRegion(course.getString("title"));
	        			detail.setWeight(course.getInt("zip_size"));
	        			
	        			tempGI.addDetail(detail);
					}
					
					// These collection-level keys are read after the details are built, so if one
					// is missing this GroupItem is never added.
					tempGI.setId(temp.getInt("collection_id"));
					tempGI.setTitle(temp.getString("desc"));
					tempGI.setSequence(temp.getInt("sequence"));
					tempGI.setKind(temp.getString("tags"));
					tempGI.setDescription(temp.getString("title"));
					
					collectionList.addItem(tempGI);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public BaseBean getResult()
	{
		return collectionList;
	}
}
