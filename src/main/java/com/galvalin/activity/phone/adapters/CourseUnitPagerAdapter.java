/*
 * Renders each CourseUnitVO of a CourseDetailFragment as a page. A page has a heading, the unit
 * title and description as HTML flowing beside the unit image, and that image loaded via AQuery. A
 * click on the page, or a short tap inside its scroll view, opens the unit through the fragment.
 * downX and downY hold the last touch-down point and are shared by every page's UnitTouchListener.
 */
package com.galvalin.activity.phone.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.fragments.CourseDetailFragment;
import com.galvalin.activity.phone.prefs.Utils;
import com.galvalin.activity.phone.vo.CourseUnitVO;

import java.util.ArrayList;

import uk.co.deanwild.flowtextview.FlowTextView;

public class CourseUnitPagerAdapter extends BaseAdapter {

    /**
     * Coordinates of the last ACTION_DOWN, written by UnitTouchListener and compared on ACTION_UP
     * to tell a tap from a scroll.
     */
    float downX;
    float downY;
    private CourseDetailFragment fragment;
    private ArrayList units;

    public CourseUnitPagerAdapter(CourseDetailFragment courseDetailFragment, ArrayList units) {
        downX = 0.0F;
        downY = 0.0F;
        fragment = courseDetailFragment;
        this.units = units;
    }

    /**
     * Common entry point for both listeners; the fragment decides what opening unit i means.
     */
    final void openUnit(int i) {
        fragment.openUnit(i);
    }

    public int getCount() {
        return units.size();
    }

    /**
     * Always null; units are read straight from the list by position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // Listeners are attached when the view is inflated, and set again below on every bind.
        if(view == null) {
            view = ((LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_flipview_course_detail, null);
            view.setOnClickListener(new UnitClickListener(this, i));
            view.findViewById(R.id.scrollview).setOnTouchListener(new UnitTouchListener(this, i));
        }
        // The heading shows position plus one over the unit count; position 0 of 5 units reads
        // "Unit in this Course 1/5".
        CourseUnitVO courseunitvo = (CourseUnitVO)units.get(i);
        ((TextView)view.findViewById(R.id.item_course_title)).setText((new StringBuilder("Unit in this Course ")).append(i + 1).append("/").append(units.size()).toString());
        ImageView imageview = (ImageView)view.findViewById(R.id.item_course_image);
        FlowTextView flowtextview = (FlowTextView)view.findViewById(R.id.flowtext);
        // Title and description are inserted as-is, so any markup they contain is interpreted by
        // Html.fromHtml.
        flowtextview.setText(Html.fromHtml((new StringBuilder("<Font size=26px><B>")).append(courseunitvo.getTitle()).append("</B></Font><br/>").append(courseunitvo.getDesc()).toString()));
        // The typeface is loaded from assets on every bind.
        flowtextview.setTypeface(Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/Quicksand_Book.otf"));
        flowtextview.setTextSize(Utils.dpToPx(fragment.getResources(), 12));
        flowtextview.invalidate();
        // Listeners are replaced on each bind because a recycled view would otherwise open the
        // unit it was inflated for, not its current position.
        view.setOnClickListener(new UnitClickListener(this, i));
        view.findViewById(R.id.scrollview).setOnTouchListener(new UnitTouchListener(this, i));
        // Unit icon loaded with memory and file caching on from the units icon path plus
        // getIconFileName.
        new AQuery(fragment.getActivity().getApplicationContext()).id(imageview).image((new StringBuilder("http://media.coursehost.example/Images/Units/Icons/")).append(courseunitvo.getIconFileName()).toString(), true, true);
        return view;
    }
}
