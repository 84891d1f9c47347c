/*
 * Holds a content item parsed from JSON, including an optional HTML text file name and a list of
 * image file names, and moves it between Android components as a Parcel. The JSON constructor
 * fills every field and the images list. The Parcel pair carries the scalar fields except tags, in
 * an order that differs from the declaration order and must match on both sides.
 */
package com.galvalin.activity.phone.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitVO implements Parcelable{
    private String copyUrl;
    private String copyright;
    private String desc;
    private String fileName;
    private String iconFileName;
    private boolean privateItem;
    private String textFileName;
    private int itemId;
    private String source;
    private String subject;
    private String teacher;
    private String title;
    private int typeId;
    private int sequence;
    private String tags;
    
    /**
     * images starts empty and changes only through addImage. getImages returns this same instance,
     * so callers that change it change this unit.
     */
    Vector<String> images = new Vector<String>();
    
    public UnitVO(){
    }
    
    /**
     * Scalar keys are read in order, and the first missing or mistyped one ends parsing. For
     * example, if is_private is not a boolean, desc and fileName are set, but textFileName, itemId
     * and everything after stay at their defaults, and images stays empty.
     */
    public UnitVO(JSONObject jsonData){
        try {
            copyUrl = jsonData.getString("copy_url");
            copyright = jsonData.getString("copyright");
            desc = jsonData.getString("desc");
            fileName = jsonData.getString("file_name");
            iconFileName = jsonData.getString("icon_file_name");
            privateItem = jsonData.getBoolean("is_private");
            
            //set text file name
            if(jsonData.isNull("item_html")){
                textFileName = null;
            }else{
                textFileName = jsonData.getJSONObject("item_html").getString("text_file_name");
            }
            
            itemId = jsonData.getInt("item_id");
            sequence = jsonData.getInt("sequence");
            source = jsonData.getString("source");
            subject = jsonData.getString("subject");
            tags = jsonData.getString("tags");
            teacher = jsonData.getString("teacher");
            title = jsonData.getString("title");
            typeId = jsonData.getInt("type_id");
            
            //set images vector
            if(!jsonData.isNull("item_image")){
                JSONArray imagesAry = jsonData.getJSONArray("item_image");
                for(int x=0;x<imagesAry.length();x++){
                    JSONObject imageObj = imagesAry.getJSONObject(x);
                    //throw in list
                    addImage(imageObj.getString("image_file_name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The read order must mirror writeToParcel, including privateItem as an int (only 1 is true)
     * and typeId before iconFileName. tags and images are not in the Parcel, so a rebuilt copy has
     * tags null and an empty images list.
     */
    public UnitVO(Parcel in) {
        copyUrl = in.readString();
        copyright = in.readString();
        desc = in.readString();
        fileName = in.readString();
        privateItem = (in.readInt() == 1);
        textFileName = in.readString();
        itemId = in.readInt();
        source = in.readString();
        typeId = in.readInt();
        iconFileName = in.readString();
        sequence = in.readInt();
        subject = in.readString();
        teacher = in.readString();
        title = in.readString();
    }
    
    public String getCopyUrl() {
        return copyUrl;
    }
    public void setCopyUrl(String copyUrl) {
        this.copyUrl = copyUrl;
    }
    
    public String getCopyright() {
        return copyright;
    }
    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }
    
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public String getFileName(){
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public String getIconFileName() {
        return iconFileName;
    }
    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }
    
    public boolean isPrivateItem() {
        return privateItem;
    }
    public void setPrivateItem(boolean privateItem) {
        this.privateItem = privateItem;
    }
    
    public String getTextFileName() {
        return textFileName;
    }
    public void setTextFileName(String textFileName) {
        this.textFileName = textFileName;
    }
    
    public int getItemId() {
        return itemId;
    }
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
    
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    
    public int getTypeId() {
        return typeId;
    }    
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher() {
        return teacher;
    }
    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Appends to the end of the list without checking for duplicates, so the same name can appear
     * twice.
     */
    public void addImage(String imageFile){
        images.add(imageFile);    
    }
    
    public Vector<String> getImages(){
        return this.images;    
    }
    
    // Parcelable implementation
    public static final Parcelable.Creator CREATOR = new UnitCreator();
    
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the scalar fields in the order UnitVO(Parcel) reads them, turning privateItem into 1
     * or 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(copyUrl);
        dest.writeString(copyright);
        dest.writeString(desc);
        dest.writeString(fileName);
        dest.writeInt(privateItem ? 1 : 0);
        dest.writeString(textFileName);
        dest.writeInt(itemId);
        dest.writeString(source);
        dest.writeInt(typeId);
        dest.writeString(iconFileName);
        dest.writeInt(sequence);
        dest.writeString(subject);
        dest.writeString(teacher);
        dest.writeString(title);
    }
}
