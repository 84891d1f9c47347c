/*
 * Holds one collection record read from JSON: an id, a school-wide flag, a sequence, tags and a
 * title; only the id and title have accessors.
 */
package com.galvalin.activity.phone.vo;

import org.json.JSONObject;

public class CollectionVO {
    private int collectionId;
    private boolean schoolAll;
    private int sequence;
    private String tags;
    private String title;
    
    public CollectionVO(){
    }
    
    /**
     * Keys are read in the order collection_id, schoolAll, sequence, tags, title. The first
     * missing or mistyped key ends parsing, so that field and the ones after it keep their
     * defaults.
     */
    public CollectionVO(JSONObject jsonData){
        try {
            collectionId = jsonData.getInt("collection_id");
            schoolAll = jsonData.getBoolean("schoolAll");
            sequence = jsonData.getInt("sequence");
            tags = jsonData.getString("tags");
            this.title = jsonData.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public int getCollectionId() {
        return collectionId;
    }
    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }
    
    public void setTitle(String title){
        this.title = title;
    }
    
    public String getTitle(){
        return title;
    }
}
