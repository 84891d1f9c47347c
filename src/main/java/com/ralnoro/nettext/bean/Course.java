/*
 * Holds one course of a Unit: text fields, a Layout, a CourseSettings, an ExamPaper kept as style,
 * and an ordered Vector of LearningItem objects. The owning Unit is fixed at construction and
 * items starts empty. Everything else is filled through setters; until then object fields stay
 * null, numbers 0 and locked false.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;

public class Course implements Serializable {

     private  int level;
     private  String prefix;
     private  String suffix;
     private  String code;
     /**
      * count has package access, unlike the other fields, so other classes in this package can
      * read or write it without a setter.
      */
     int count;
     private  int sequence;
     private  String title, description, image, icon, tag, note, remark, summary;
     /**
      * JSONArray is not serializable, so this raw copy is not written with the Course; its
      * questions are kept, parsed, in style.
      */
     private  transient JSONArray examQuestions;
     private  Layout layout;
     private  CourseSettings settings;
     private  ExamPaper style;
     private     Vector<LearningItem> items;
     private boolean locked;

     /**
      * Final and set only by the constructor, so a course cannot be moved to another Unit.
      */
     final Unit owner;

     public Course(final Unit owner_) {
          owner = owner_;
          // Created here so addItem and getItems work on a fresh course without a null check.
          items = new Vector<LearningItem>();
     }

    public void setLevel(final int level_) {
        level = level_;
    }

    public void setSettings(final CourseSettings settings_) {
        settings = settings_;
    }

    public void setStyle(final ExamPaper style_) {
        style = style_;
    }

    public void setLayout(final Layout layout_) {
        layout = layout_;
    }

    /**
     * Appends at the end, so items keep the order in which they were added. Adding the same item
     * twice stores it twice.
     */
    public void addItem(final LearningItem item_) {
        items.add(item_);
    }

    public void setTitle(final String title_) {
        title = title_;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show through getExamQuestions.
     */
    public void setExamQuestions(final JSONArray examQuestions_) {
        examQuestions = examQuestions_;
    }

    public void setLocked(final boolean locked_) {
        locked = locked_;
    }


    public JSONArray getExamQuestions() {
        return examQuestions;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(final int count_) {
        count = count_;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public void setDescription(final String description_) {
        description = description_;
    }

    public String getImage() {
        return image;
    }

    public void setImage(final String image_) {
        image = image_;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setTag(final String tag_) {
        tag = tag_;
    }

    /**
     * Returns the live Vector, so callers that add or remove items change this course directly.
     */
    public Vector<LearningItem> getItems() {
        return items;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public  String getSuffix() {
          return suffix;
     }

    public void setRemark(final String remark_) {
        remark = remark_;
    }

    public int getSequence() {
        return sequence;
    }

    public void setPrefix(final String prefix_) {
        prefix = prefix_;
    }

    public void setSuffix(final String suffix_) {
        suffix = suffix_;
    }

    public Layout getLayout() {
        return layout;
    }

    /**
     * Null until setStyle is called. The ExamPaper is shared by reference, not copied.
     */
    public ExamPaper getStyle() {
        return style;
    }
}
