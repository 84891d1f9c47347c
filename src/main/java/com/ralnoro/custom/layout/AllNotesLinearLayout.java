package com.ralnoro.custom.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galvalin.activity.MyNotesActivity;

/**
 * A row of the tablet's all-notes list. A tap opens its note in the MyNotesActivity it was
 * inflated in: the intent extras NotesFragment reads are set to this note, then showNote runs.
 * The type is that of FOR_SCREEN: 0 a course note, 1 a unit note, 2 an item note of unitTitle.
 */
public class AllNotesLinearLayout extends LinearLayout implements View.OnClickListener {
    private String courseCode;
    private String title;
    private int type;
    private String unitTitle;

    public AllNotesLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setNoteDetails(String courseCode, String title, int type) {
        setNoteDetails(courseCode, title, type, null);
    }

    public void setNoteDetails(String courseCode, String title, int type, String unitTitle) {
        this.courseCode = courseCode;
        this.title = title;
        this.type = type;
        this.unitTitle = unitTitle;
    }

    @Override
    public void onClick(View v) {
        MyNotesActivity activity = (MyNotesActivity) getContext();
        Intent intent = activity.getIntent();
        intent.putExtra("course_code", courseCode);
        intent.putExtra("title", title);
        intent.putExtra("FOR_SCREEN", type);
        intent.putExtra("unit_title", unitTitle);
        activity.showNote(title, type);
    }
}
