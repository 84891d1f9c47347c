/*
 * Plain holder that pairs an int key with a String value; both fields are package-private and also
 * reachable through getters and setters.
 */
package com.galvalin.activity.phone.vo;

public class KeyValueVO {
    int key;
    String value;
    
    public int getKey() {
        return key;
    }
    public void setKey(int key) {
        this.key = key;
    }
    
    public void setValue(String value){
        this.value = value;    
    }
    
    public String getValue(){
        return value;    
    }
}
