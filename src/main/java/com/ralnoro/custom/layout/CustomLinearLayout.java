package com.ralnoro.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A course tile that keeps three strings for its click listener: data (a course id or the
 * course's .txt path), the course code and the modified date.
 */
public class CustomLinearLayout extends LinearLayout {
    private String data;
    private String code;
    private String modifiedDtm;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getModifiedDtm() {
        return modifiedDtm;
    }

    public void setModifiedDtm(String modifiedDtm) {
        this.modifiedDtm = modifiedDtm;
    }
}
