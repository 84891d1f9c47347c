/*
 * Holds a course record filled from a JSON object or a Parcel, and writes it back to a Parcel for
 * passing between Android components. The JSON constructor maps snake_case keys to fields and
 * keeps desc and gradeId non-null. The Parcel constructor and writeToParcel share one field order
 * that must stay in step. enabled and note are only set by callers through their setters.
 */
package com.galvalin.activity.phone.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CourseVO implements Parcelable{
    private String code;
    private int collectionCount;
    private int courseId;
    private String grades;
    private boolean hasLockedItems;
    private String iconFileName;
    private int modifiedDtm;
    private String password;
    private String school;
    private int sequence;
    private String subject;
    private String teacher;
    private String title;
    private long zipSize;
    /**
     * desc starts as "" so it is never null unless a caller sets it. It travels in a Parcel after
     * resource.
     */
    private String desc = "";
    private String resource;
    
    private boolean enabled = false;
    
    private String note;
    
    /**
     * gradeId starts as "" so it stays empty when the JSON has no grade_id or when parsing stops
     * before that key.
     */
    private String gradeId = "";
    
    public CourseVO(){
    }
    
    /**
     * Keys are read top to bottom, and the first missing or mistyped key throws and is printed.
     * For example, a missing school key leaves school, sequence, subject, teacher, title, zipSize
     * and resource unset, while desc and gradeId keep their "" defaults.
     */
    public CourseVO(JSONObject jsonData){
        try {
            this.code = jsonData.getString("code");
            this.collectionCount = jsonData.getInt("collection_count");
            this.courseId = jsonData.getInt("course_id");
            this.grades = jsonData.getString("grades");
            this.hasLockedItems = jsonData.getBoolean("has_locked_items");
            this.iconFileName = jsonData.getString("icon_file_name");
            this.modifiedDtm = jsonData.getInt("modified_dtm");
            this.password = jsonData.getString("password");
            this.school = jsonData.getString("school");
            this.sequence = jsonData.getInt("sequence");
            this.subject = jsonData.getString("subject");
            this.teacher = jsonData.getString("teacher");
            this.title = jsonData.getString("title");
            // zip_size is read with getLong, so sizes above Integer.MAX_VALUE (2147483647) still
            // fit.
            this.zipSize = jsonData.getLong("zip_size");
            // isNull is true both for an absent key and for a JSON null, so either case gives ""
            // instead of throwing and ending the parse.
            this.desc = jsonData.isNull("desc") ? "" : jsonData.getString("desc");
            this.resource = jsonData.getString("resource");
            // grade_id is optional; checking has() first means its absence does not throw, and
            // gradeId keeps "".
            if(jsonData.has("grade_id"))
                this.gradeId = jsonData.getString("grade_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The read order must match writeToParcel exactly, including gradeId right after grades and
     * resource before desc. A mismatch misassigns values without any error.
     */
    public CourseVO(Parcel in) {
        code = in.readString();
        collectionCount = in.readInt();
        courseId = in.readInt();
        grades = in.readString();
        gradeId = in.readString();
        // The boolean travels as an int; only 1 reads as true, and any other value reads as false.
        hasLockedItems = (in.readInt() == 1);
        iconFileName = in.readString();
        modifiedDtm = in.readInt();
        password = in.readString();
        school = in.readString();
        sequence = in.readInt();
        subject = in.readString();
        teacher = in.readString();
        title = in.readString();
        zipSize = in.readLong();
        resource = in.readString();
        desc = in.readString();
    }
    
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    
    public int getCollectionCount() {
        return collectionCount;
    }
    
    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }
    
    public int getCourseId() {
        return courseId;
    }
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    
    public String getGrades() {
        return grades;
    }
    public void setGrades(String grades) {
        this.grades = grades;
    }
    
    public boolean getHasLockedItems() {
        return hasLockedItems;
    }
    public void setHasLockedItems(boolean hasLockedItems) {
        this.hasLockedItems = hasLockedItems;
    }
    
    public String getIconFileName() {
        return iconFileName;
    }
    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }
    
    public int getModifiedDtm() {
        return modifiedDtm;
    }
    public void setModifiedDtm(int modifiedDtm) {
        this.modifiedDtm = modifiedDtm;
    }
    
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    
    public String getSchool() {
        return school;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    
    public int getSequence() {
        return sequence;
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
    
    public long getZipSize() {
        return zipSize;
    }
    
    public void setZipSize(long zipSize) {
        this.zipSize = zipSize;
    }
    
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public String getResource(){
        return resource;
    }
    public void setResource(String resource) {
        this.resource = resource;
    }
    
    public boolean isEnabled(){
        return enabled;
    }
    
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
    
    public String getNote(){
        return note;
    }
    
    public void setNote(String note){
        this.note = note;
    }
    
    public String getGradeId(){
        return gradeId;
    }
    
    
    
    // Parcelable implementation
    public static final Parcelable.Creator CREATOR = new CourseCreator();
    
    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order CourseVO(Parcel) reads them, with the boolean as 1 or 0 and
     * zipSize as a long to match readLong. enabled and note are not written, so a rebuilt copy has
     * enabled false and note null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(collectionCount);
        dest.writeInt(courseId);
        dest.writeString(grades);
        dest.writeString(gradeId);
        dest.writeInt(hasLockedItems ? 1 : 0);
        dest.writeString(iconFileName);
        dest.writeInt(modifiedDtm);
        dest.writeString(password);
        dest.writeString(school);
        dest.writeInt(sequence);
        dest.writeString(subject);
        dest.writeString(teacher);
        dest.writeString(title);
        dest.writeLong(zipSize);
        dest.writeString(resource);
        dest.writeString(desc);
    }
}
