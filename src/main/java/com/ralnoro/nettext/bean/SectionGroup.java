/*
 * Holds SectionItem entries in insertion order; getItems returns the Vector itself, so callers
 * share it.
 */
package com.ralnoro.nettext.bean;

import java.util.Vector;

public class SectionGroup extends BaseBean
{
	private Vector<SectionItem> items;

	public SectionGroup()
	{
		items = new Vector<SectionItem>();
	}

	public Vector<SectionItem> getItems()
	{
		return items;
	}



	public void addItem(SectionItem value)
	{
		items.add(value);
	}

}
