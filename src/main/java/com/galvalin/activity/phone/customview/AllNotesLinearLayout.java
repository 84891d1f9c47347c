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

    private String id;
    private String title;
    private String subtitle;
    private int position;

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
     * The subtitle is reset to empty so it does not keep a value from an earlier call.
     */
    public void setData(String _title, String _id,int _position){

        title = _title;
        id = _id;
        position = _position;
        subtitle = "";
    }

    public void setData(String _title, String _id,int _position, String _subtitle){

        title = _title;
        id = _id;
        position = _position;
        subtitle = _subtitle;
    }


    /**
     * Uses the id and position from the last setData call. Before any call, id is null and
     * position is 0.
     */
    @Override
    public void onClick(View v) {
        MyNotesActivity activity = (MyNotesActivity)getContext();
        activity.openNote(id, position);
    }
}
