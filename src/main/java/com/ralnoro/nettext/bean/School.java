package com.ralnoro.nettext.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class School
 */
 public class School {

         /** The school name. */
         String schoolName;

         /** The school id. */
         private int schoolId;

         /** The parent catalog. */
         final Catalog parent;

         /**
          * Instantiates a new school.
          *
          * @param catalog
          *        the catalog
          */
         public School(final Catalog catalog) {
             // The owning catalog is set once here and never changes.
             this.parent = catalog;
     }

         /**
          * Gets the school name.
          *
          * @return the school name
          */
         public String getSchoolName() {
             return schoolName;
     }

         /**
          * Sets the school id.
          *
          * @param schoolId
          *        the new school id
          */
         public void setSchoolId(final int schoolId) {
            this.schoolId = schoolId;
     }

         /**
          * Sets the school name.
          *
          * @param schoolName
          *        the new school name
          */
         public void setSchoolName(final String schoolName) {
             this.schoolName = schoolName;
     }

         /**
          * Load from json.
          *
          * @param json
          *        the json
          */
        public void fromJson(final JSONObject json) throws JSONException {
            // school_name and school_id are both required, and getString and getInt throw
            // JSONException when a key is missing. The name is stored before the id is read, so a
            // bad id leaves the new name in place.
            String temp = json.getString("school_name");
            if (temp == null) {
                temp = "";
            }
            this.setSchoolName(temp);
        // getInt takes a number or a numeric string, e.g. "12" gives 12.
        this.setSchoolId(json
                .getInt("school_id"));
       }

       /**
        * Gets the school id.
        *
        * @return the school id
        */
	public int getSchoolId() {
		return schoolId;
	}
}
