/*
 * Groups a list of Detail entries under one ItemGroup, with a title, kind, id and sequence. The
 * constructor records the owning group but does not add the item to it, so callers must also call
 * the group's addItem for the item to appear in that group's list.
 */
package com.ralnoro.nettext.bean;

import java.util.Vector;

public class GroupItem {
    final ItemGroup group;
    private Vector<Detail> details;
    private String kind;
    private Number id;
    private String description;
    private String title;
    private Number sequence;

    public GroupItem(ItemGroup group) {
        this.group = group;
        // Starts empty so addDetail works at once. getDetails hands out this same vector, so
        // changes made through it show up here.
        this.details = new Vector();
    }

    public Vector<Detail> getDetails() {
        return details;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addDetail(Detail detail) {
        this.details.add(detail);
    }

    public String getDescription() {
        return description;
    }

    public void setSequence(Number sequence) {
        this.sequence = sequence;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
