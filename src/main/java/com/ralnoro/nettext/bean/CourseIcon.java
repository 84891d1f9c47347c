/*
 * Pairs a label and value with an Android ImageView. Label and value are fixed at construction,
 * and icon is stored as given and only read back.
 */
package com.ralnoro.nettext.bean;

import android.widget.ImageView;

public class CourseIcon {

    private final String label;
    private final String value;
    private ImageView icon;

    public CourseIcon(String label, String value, ImageView icon) {
        this.label = label;
        this.value = value;
        this.icon = icon;
    }

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public ImageView getIcon() { return this.icon; }

}
