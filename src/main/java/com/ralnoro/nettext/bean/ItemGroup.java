/*
 * Holds an ordered list of GroupItem entries, created empty and appended to by addItem.
 */
package com.ralnoro.nettext.bean;

import java.util.Vector;

public class ItemGroup extends BaseBean {

    private Vector<GroupItem> items;

    public ItemGroup() {
        items = new Vector<GroupItem>();
    }

    /**
     * Returns the live vector, not a copy, so changes made by callers show up here.
     */
    public Vector<GroupItem> getItems() {
        return this.items;
    }

    public void addItem(GroupItem item) {
        this.items.add(item);
    }
}
