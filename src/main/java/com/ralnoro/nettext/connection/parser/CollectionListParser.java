/*
 * Turns a JSON array of collections into an ItemGroup of GroupItems, each holding one Detail per
 * entry of its "collection_course" array. The constructor only parses the text and leaves json
 * null on malformed input. parse then builds the tree, and getResult hands it back, so getResult
 * returns null until parse has run. A JSONException stops parsing and is only printed, so the
 * group keeps the collections completed before it.
 */
package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.Detail;
import com.ralnoro.nettext.bean.GroupItem;
import com.ralnoro.nettext.bean.ItemGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionListParser
{
	protected JSONArray json;
	
	private ItemGroup collectionList;
	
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
		// Created before the null check, so after parse a malformed response yields an empty group
		// rather than null.
		collectionList = new ItemGroup();
		
		// The response could not be parsed
		if(json == null)
			return;
		
		try
		{
			for(int i = 0; i < json.length(); i ++)
			{
				JSONObject collection = (JSONObject) json.get(i);
				
				if(collection != null)
				{
					// A group is added to collectionList only after all its courses and fields are
					// read, so a missing key inside one collection drops that whole group. For
					// example, a two-element array whose second collection lacks "tags" yields a
					// group holding only the first.
					GroupItem group = new GroupItem(collectionList);
					
					JSONArray courses = (JSONArray) collection.get("collection_course");
					for(int j = 0; j < courses.length(); j ++)
					{
						Detail detail = new Detail();
	        			JSONObject course = (JSONObject) courses.get(j);
	        			// Each course key is copied to the Detail setter as listed. getString,
	        			// getInt and getBoolean throw on a missing key or a wrong type, which ends
	        			// the whole parse.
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
	        			
	        			group.addDetail(detail);
					}
					
					group.setId(collection.getInt("collection_id"));
					group.setTitle(collection.getString("desc"));
					group.setSequence(collection.getInt("sequence"));
					group.setKind(collection.getString("tags"));
					group.setDescription(collection.getString("title"));
					
					collectionList.addItem(group);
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
