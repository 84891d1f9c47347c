package com.galvalin.activity.phone.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galvalin.activity.phone.MyNotesActivity;

/**
 * A note row that opens its note when tapped. onClick casts the context, so the row must be
 * created with a MyNotesActivity as its context.
 */
public class AllNotesLinearLayout extends LinearLayout implements View.OnClickListener {

    private String name;
    private String courseCode;
    private String unitName;
    private int type;

    public AllNotesLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);

    }

    public AllNotesLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public AllNotesLinearLayout(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);

    }

    /**
     * The unit name is reset to empty so it does not keep a value from an earlier call.
     */
    public void setData(String _courseCode, String _name,int _type){

        courseCode = _courseCode;
        name = _name;
        type = _type;
        unitName = "";
    }

    public void setData(String _courseCode, String _name,int _type, String _unitName){

        courseCode = _courseCode;
        name = _name;
        type = _type;
        unitName = _unitName;
    }


    /**
     * Uses the name and type from the last setData call. Before any call, name is null and
     * type is 0.
     */
    @Override
    public void onClick(View v) {
        MyNotesActivity activity = (MyNotesActivity)getContext();
        activity.openNote(name, type);
    }
}
