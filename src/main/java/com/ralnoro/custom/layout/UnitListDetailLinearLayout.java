/*
 * Holds one unit's details, set by setUnitDetails, and on a tap starts UnitListDetailActivity with
 * them as intent extras. The details should be set before the tile can be tapped, or the extras go
 * out null or 0.
 */
package com.ralnoro.custom.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galvalin.activity.UnitListDetailActivity;

/**
 * A unit tile of a course's unit list: a tap opens the unit's item list.
 */
public class UnitListDetailLinearLayout extends LinearLayout implements View.OnClickListener {
    private String modifiedDtm;
    private String code;
    private int unitNo;
    private String title;
    private String desc;
    private String grades;
    private String subject;

    public UnitListDetailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tile is its own click listener, so a tap anywhere on it opens the unit.
        setOnClickListener(this);
    }

    public void setUnitDetails(String modifiedDtm, String code, int unitNo, String title,
                               String desc, String grades, String subject) {
        this.modifiedDtm = modifiedDtm;
        this.code = code;
        this.unitNo = unitNo;
        this.title = title;
        this.desc = desc;
        this.grades = grades;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), UnitListDetailActivity.class);
        intent.putExtra("modified_dtm", modifiedDtm);
        intent.putExtra("code", code);
        intent.putExtra("unit_no", unitNo);
        intent.putExtra("course_unit_title", title);
        intent.putExtra("desc", desc);
        // Extra keys are case-sensitive, so "Grades" and "Subject" must be read under these exact
        // names.
        intent.putExtra("Grades", grades);
        intent.putExtra("Subject", subject);
        getContext().startActivity(intent);
    }
}
