/*
 * Holds course unit data built either from JSON or from a Parcel, and writes it back to a Parcel
 * so it can pass between Android components. The JSON constructor and the Parcel pair fill the
 * same six fields; state is changed only through its setter.
 */
package com.galvalin.activity.phone.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CourseUnitVO implements Parcelable{
    private String desc;
    private String grades;
    private String iconFileName;
    private String subject;
    private String title;
    private int unitId;
    private int state;
    
    public CourseUnitVO(){
    }
    
    /**
     * Keys are read top to bottom, ending with unit_id. If one is missing or has the wrong type,
     * the exception is printed and that field and every later one stay null or 0.
     */
    public CourseUnitVO(JSONObject jsonData){
        try {
            desc = jsonData.getString("desc");
            grades = jsonData.getString("grades");
            iconFileName = jsonData.getString("icon_file_name");
            subject = jsonData.getString("subject");
            title = jsonData.getString("title");
            unitId = jsonData.getInt("unit_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads five strings and then unitId in exactly the order writeToParcel writes them. A Parcel
     * has no field names, so changing one side alone shifts every later value.
     */
    public CourseUnitVO(Parcel in) {
        desc = in.readString();
        grades = in.readString();
        iconFileName = in.readString();
        subject = in.readString();
        title = in.readString();
        unitId = in.readInt();
    }
    
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconFileName() {
        return iconFileName;
    }
    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnitId() {
        return unitId;
    }
    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }
    
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }

    // Parcelable implementation
    public static final Parcelable.Creator CREATOR = new CourseUnitCreator();
    
    public int describeContents() {
        return 0;
    }

    /**
     * state is not written, so a copy rebuilt from the Parcel starts with state 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(grades);
        dest.writeString(iconFileName);
        dest.writeString(subject);
        dest.writeString(title);
        dest.writeInt(unitId);        
    }
}
