package com.ralnoro.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.ralnoro.nettext.fragments.SearchCourseFragment;

/**
 * A filter field of the course search (subject, grade, collection): it takes no typing, and a tap
 * hands it to the search fragment's onFilterClick, which opens that filter's chooser.
 */
public class CustomEditView extends EditText implements View.OnClickListener {
    private SearchCourseFragment courseFragment;

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCourseFragment(SearchCourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        setFocusable(false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        courseFragment.onFilterClick(v);
    }
}
