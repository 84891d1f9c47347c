/*
 * Holds ModuleItem entries in insertion order; getModules returns the Vector itself, so callers
 * share and can change it.
 */
package com.ralnoro.nettext.bean;

import java.util.Vector;

public class ModuleGroup extends BaseBean
{
	private Vector<ModuleItem> modules;

	public ModuleGroup()
	{
		modules = new Vector<ModuleItem>();
	}

	public Vector<ModuleItem> getModules()
	{
		return modules;
	}

	public void addModule(ModuleItem value)
	{
		modules.add(value);
	}
}
