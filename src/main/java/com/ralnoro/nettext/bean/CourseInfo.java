/*
 * Describes one course and its units, read from a JSON object by loadFromJson. That method takes
 * each key in turn through the setters, replacing a null string with a single space for most text
 * fields. It then builds a Unit for each element of course_unit and appends it to units. getUnits
 * hands out that same Vector, so units added later by addUnit or by a second load show up there.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfo extends BaseBean implements Serializable {

     private int courseId, collectionCount, sequence;
     private String code;
     private long modifiedDate;
     private String resource, description, iconFileName, school, title, subject, teacher;
     private String grades;
     private boolean hasLockedItems;
     private String zipSize;
     private String password;
     /**
      * Starts empty in the constructor and only grows; nothing here removes or clears units.
      */
     private Vector<Unit> units;


     public CourseInfo() {
          units = new Vector<Unit>();
     }


     public Vector<Unit> getUnits() {
          return units;
     }



    public void setCollectionCount(final int collectionCount) {
          this.collectionCount = collectionCount;
     }

     public void setModifiedDate(final long modifiedDate) {
          this.modifiedDate = modifiedDate;
     }

     public void addUnit(final Unit unit_) {
          units.add(unit_);
     }

     public void setDescription(final String desc) {
          description = desc;
     }

     /**
      * Every key is read with a get method, which throws JSONException when the key is absent or
      * of the wrong type. A failed load therefore leaves the fields read before that point already
      * set.
      */
     public void loadFromJson(final JSONObject obj) throws JSONException {
          String tmp;
          // Code - start
          tmp = obj.getString("code");
          // A null string becomes a single space, not an empty string. The same rule holds for the
          // text fields below, except zip_size, which is stored without a fallback.
          code = tmp == null ? " " : tmp;
          // Code - end
          setCollectionCount(obj.getInt("collection_count"));
          setCourseId(obj.getInt("course_id"));
          // Description - start
          tmp = obj.getString("desc");
          setDescription(tmp == null ? " " : tmp);
          // Description - end
          // Grades - start
          tmp = obj.getString("grades");
          setGrades(tmp == null ? " " : tmp);
          // Grades - end

          setHasLockedItems(obj.getBoolean("has_locked_items"));

          // Icon File Name - start
          tmp = obj.getString("icon_file_name");
          setIconFileName(tmp == null ? " " : tmp);
          // Icon File Name - end

          setModifiedDate(obj.getLong("modified_dtm"));
          // Password - start
          tmp = obj.getString("password");
          setPassword(tmp == null ? " " : tmp);
          // Password - end
          // Resource - start
          tmp = obj.getString("resource");
          setResource(tmp == null ? " " : tmp);
          // Resource - end

          // School - start
          tmp = obj.getString("school");
          setSchool(tmp == null ? " " : tmp);
          // School - end

          setSequence(obj.getInt("sequence"));

          // Subject - start
          tmp = obj.getString("subject");
          setSubject(tmp == null ? " " : tmp);
          // Subject - end

          // Teacher - start
          tmp = obj.getString("teacher");
          setTeacher(tmp == null ? " " : tmp);
          // Teacher - end
          // Title - start
          tmp = obj.getString("title");
          setTitle(tmp == null ? " " : tmp);
          // Title - end

          setZipSize(obj.getString("zip_size"));

          // course_unit is first read as a string and compared with the text null, and only
          // otherwise read as an array. A missing key therefore still throws here.
          if (!obj.getString("course_unit").equals("null")) {
               final JSONArray units = obj.getJSONArray("course_unit");
               // Units are appended rather than replacing earlier ones, so loading the same object
               // twice leaves each unit in the list twice.
               for (int i = 0; i < units.length(); i++) {
                   final Unit unit = new Unit();
                    // Each Unit is filled from its own JSON element. An element that is not a
                    // JSONObject fails the cast with ClassCastException.
                    unit.fromJson((JSONObject) units.get(i));
                    addUnit(unit);
               }
          }
     }

    public void setHasLockedItems(final boolean hasLockedItems) {
          this.hasLockedItems = hasLockedItems;
     }


     public String getCode() {
          return code;
     }

     public void setCourseId(final int courseId) {
          this.courseId = courseId;
     }


     public void setGrades(final String grades) {
          this.grades = grades;
     }

     public int getCourseId() {
          return courseId;
     }

     public void setSequence(final int sequence) {
          this.sequence = sequence;
     }

    public void setIconFileName(final String iconFileName) {
          this.iconFileName = iconFileName;
     }

     public String getDescription() {
          return description;
     }

    public void setPassword(final String password) {
          this.password = password;
     }

     public String getGrades() {
          return grades;
     }

    public void setResource(final String resource) {
          this.resource = resource;
     }

    public void setSchool(final String school) {
          this.school = school;
     }

     public boolean getHasLockedItems() {
          return hasLockedItems;
     }

     public String getIconFileName() {
          return iconFileName;
     }

    public void setSubject(final String subject) {
          this.subject = subject;
     }


     /**
      * Returns the raw long read from modified_dtm, without conversion.
      */
     public long getModifiedDate() {
          return modifiedDate;
     }

    public void setTeacher(final String teacher) {
          this.teacher = teacher;
     }

     public String getPassword() {
          return password;
     }

    public void setTitle(final String title) {
          this.title = title;
     }

     public String getResource() {
          return resource;
     }

    public void setZipSize(final String zipSize) {
          this.zipSize = zipSize;
     }

     public String getSubject() {
          return subject;
     }

     public String getTitle() {
          return title;
     }

     public String getZipSize() {
          return zipSize;
     }
}
