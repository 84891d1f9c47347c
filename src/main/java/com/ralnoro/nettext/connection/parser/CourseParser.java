/*
 * Parses a JSON array of courses into a SectionGroup holding one SectionItem per element, with
 * each field copied from a fixed JSON key. The constructor parses the text and leaves json null on
 * failure; parse fills courseData, and getResult returns it. courseData is created only for a
 * non-empty array, so getResult returns null before parse, after malformed input and for "[]".
 */
package com.ralnoro.nettext.connection.parser;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.SectionGroup;
import com.ralnoro.nettext.bean.SectionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseParser 
{	
	SectionGroup courseData;
	
	protected JSONArray json;
	
	public CourseParser(String response)
	{		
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
			if(json != null && json.length() > 0)
			{
				courseData = new SectionGroup();
				
				// Every element is read; a JSONException ends parsing there, and items added
				// before it are kept.
				for(int i = 0; i < json.length(); i++)
				{
					SectionItem item = new SectionItem(courseData);
					
					JSONObject o = (JSONObject) json.get(i);
					System.out.println("course data: " + o);
					
					item.setTitle(o.getString("code") == null ? " " : o.getString("code"));
					item.setSortOrder(o.getInt("collection_count"));
					item.setDuration(o.getInt("course_id"));
					item.setUrl(o.getString("course_unit") == null ? "" : o.getString("course_unit"));
					item.setCover(o.getString("desc") == null ? " " : o.getString("desc"));
					item.setCaption(o.getString("grades") == null ? " " : o.getString("grades"));
					// grade_id is the only optional key. Every other key must be present, or
					// getString or getInt throws and parsing stops with this item left out.
					if(o.has("grade_id"))
						item.setLabel(o.getString("grade_id") == null ? "" : o.getString("grade_id"));
					item.setEnabled(o.getBoolean("has_locked_items"));
					item.setNote(o.getString("icon_file_name") == null ? "" : o.getString("icon_file_name"));
					item.setViews(o.getInt("modified_dtm"));
					item.setSubtitle(o.getString("password") == null ? "" : o.getString("password"));
					item.setKeywords(o.getString("resource") == null ? "" : o.getString("resource"));
					item.setAuthor(o.getString("school") == null ? "" : o.getString("school"));
					item.setRating(o.getInt("sequence"));
					item.setDescription(o.getString("subject") == null ? "" : o.getString("subject"));
					item.setThumb(o.getString("teacher") == null ? "" : o.getString("teacher"));
					item.setLink(o.getString("title") == null ? "" : o.getString("title"));
					item.setLevel(o.getInt("zip_size"));
					// The item joins courseData only after all its fields are set.
					courseData.addItem(item);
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
		return courseData;
	}
}
