/*
 * Collects School entries, either added directly or built one by one from a JSON array, and
 * returns them sorted by school name whenever getEntries is called.
 */
package com.ralnoro.nettext.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Catalog extends BaseBean {
     private List<School> entries;

     public Catalog() {
          entries = new ArrayList<School>();
     }

     public List<School> getEntries() {
          // The sort runs in place on the stored list, so the caller gets that same list, not a
          // copy.
          Collections.sort(entries, new EntryNameComparator(this));
          return entries;
     }

     public void addEntry(final School value) {
          entries.add(value);
     }

     public void loadFromJson(final JSONArray obj) throws JSONException {
          for (int i = 0; i < obj.length(); i++) {
               final School item = new School(this);
               item.fromJson((JSONObject) obj.get(i));
               addEntry(item);
          }
     }

}
