/*
 * Holds a course's code and modified time and on a tap starts MyCourseUnitListActivity with them
 * as extras.
 */
package com.ralnoro.custom.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galvalin.activity.MyCourseUnitListActivity;

/**
 * A My Courses tile: a tap opens the course's unit list.
 */
public class UnitListLinearLayout extends LinearLayout implements View.OnClickListener {
    private String modifiedDtm;
    private String code;

    public UnitListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Should run before the tile can be tapped, or both extras go out null.
     */
    public void setModifiedDtmAndCode(String modifiedDtm, String code) {
        this.modifiedDtm = modifiedDtm;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Started from the view's own Context, the one the tile was inflated with.
        Intent intent = new Intent(getContext(), MyCourseUnitListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("modified_dtm", modifiedDtm);
        getContext().startActivity(intent);
    }
}
