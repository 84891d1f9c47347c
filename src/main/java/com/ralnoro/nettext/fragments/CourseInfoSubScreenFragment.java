/*
 * Shows the selected unit's header text and its items, laid out two per inflated row. As a
 * UnitSelectionListener, onUnitSelected stores the unit, replaces items with the unit's sorted
 * items, finds the row container and calls populateItems, which rebuilds that container from
 * scratch. onCreateView inflates the layout and hooks the view_by_type button to a
 * UnitFilterMenuClickListener bound to this fragment.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.bean.Unit;
import com.ralnoro.nettext.data.ImageLoader;

import java.util.List;
import java.util.Vector;

public class CourseInfoSubScreenFragment extends Fragment implements UnitSelectionListener{
	
	/**
	 * Holds the list returned by getSortedItems for the current unit; items holds a copy, and that
	 * copy is what populateItems reads.
	 */
	List<Course> units;
	Unit unit;
	Button viewByTypeButton;
	Vector<Course> items=new Vector<Course>();
	LinearLayout itemContainer;
	ImageLoader imageLoader;
	
	    // Lays out the items two per row
	    void populateItems(View root){
	    	LayoutInflater inflater=getActivity().getLayoutInflater();
	    	// Old rows are removed first, so repeated selections don't stack rows left over from
	    	// earlier units.
	    	itemContainer.removeAllViews();
	    	for(int i=0; i < items.size(); i++){
	    		View view=inflater.inflate(R.layout.course_desc_unit_sub_item_layout, null);
	    		 ((TextView) view.findViewById(R.id.by)).setText(Html.fromHtml("<b>Attribution:</b> "+items.get(i).getSummary()));
	    		 ((TextView) view.findViewById(R.id.course_item_audio_title)).setText(Html.fromHtml("<b>"+items.get(i).getSuffix()+"</b>"));
	    		 // The item's sequence picks the icon: 1 video, 2 or 5 image, 3 audio, 4 pdf, 6
	    		 // item_application, 7 html, 9 question_icon. Any other value, such as 8, sets no
	    		 // background, so the layout's own stays.
	    		 if(items.get(i).getSequence()==1)
	    			 ((ImageView) view.findViewById(R.id.audio)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.video));
	    		 if(items.get(i).getSequence()==2 || items.get(i).getSequence()==5)
	    			 ((ImageView) view.findViewById(R.id.audio)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.image));
	    		 if(items.get(i).getSequence()==3)
	    			 ((ImageView) view.findViewById(R.id.audio)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.audio));
	    		 if(items.get(i).getSequence()==4)
	    			 ((ImageView) view.findViewById(R.id.audio)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pdf));
	    		 if(items.get(i).getSequence()==6)
	    			 ((ImageView) view.findViewById(R.id.audio)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.item_application));
	    		 if(items.get(i).getSequence()==7)
	    			 ((ImageView) view.findViewById(R.id.audio)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.html));
	    		 if(items.get(i).getSequence()==9)
	    			 ((ImageView) view.findViewById(R.id.audio)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.question_icon));
	    		 itemContainer.addView(view);
	    		 // When a next item exists, the index is advanced inside the loop so the same row
	    		 // also shows that item in its _right views. The loop's own increment then moves
	    		 // on to the next pair. With five items, the rows hold indexes 0 and 1, then 2 and
	    		 // 3, then 4 alone.
	    		 if(i+1 < items.size()){
	    			 i++;
	    			 LinearLayout llContainer=(LinearLayout)view.findViewById(R.id.left_item_list);
		    		 ((TextView) view.findViewById(R.id.by_right)).setText(Html.fromHtml("<b>Attribution:</b> "+items.get(i).getSummary()));
		    		 ((TextView) view.findViewById(R.id.course_item_audio_title_right)).setText(Html.fromHtml("<b>"+items.get(i).getSuffix()+"</b>"));
		    		 if(items.get(i).getSequence()==1)
		    			 ((ImageView) view.findViewById(R.id.audio_right)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.video));
		    		 if(items.get(i).getSequence()==2 || items.get(i).getSequence()==5)
		    			 ((ImageView) view.findViewById(R.id.audio_right)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.image));
		    		 if(items.get(i).getSequence()==3)
		    			 ((ImageView) view.findViewById(R.id.audio_right)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.audio));
		    		 if(items.get(i).getSequence()==4)
		    			 ((ImageView) view.findViewById(R.id.audio_right)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pdf));
		    		 if(items.get(i).getSequence()==6)
		    			 ((ImageView) view.findViewById(R.id.audio_right)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.item_application));
		    		 if(items.get(i).getSequence()==7)
		    			 ((ImageView) view.findViewById(R.id.audio_right)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.html));
		    		 if(items.get(i).getSequence()==9)
		    			 ((ImageView) view.findViewById(R.id.audio_right)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.question_icon));
		    		 // The container with id left_item_list is made visible only for rows that
		    		 // received a second item.
		    		 llContainer.setVisibility(View.VISIBLE);
				}
	    	}
	    }

	    @Override
		public void onUnitSelected(Unit unit){
	    	this.unit=unit;
	    	// Clears the previous unit's items before the new ones are added, so each selection
	    	// shows only its own unit.
	    	items.removeAllElements();
	    	View root = getView();
	        root.setVisibility(View.VISIBLE);
	        
	        ((TextView) root.findViewById(R.id.course_info_title)).setText(unit.getTitle());
	        ((TextView) root.findViewById(R.id.course_info_grades)).setText(Html.fromHtml("<b>Grade:</b> "+unit.getGrades()));
	        ((TextView) root.findViewById(R.id.course_info_subject)).setText(Html.fromHtml("<b>Subject:</b> "+unit.getSubject()));
	        ((TextView) root.findViewById(R.id.course_info_tags)).setText(Html.fromHtml("<b>Tags:</b> "+unit.getTags()));
	        ((TextView) root.findViewById(R.id.course_info_desc)).setText(unit.getDescription());
	        // units and items end up with the same elements. items is a separate Vector, so
	        // clearing it on the next selection leaves units untouched.
	        units=unit.getSortedItems();
	        items.addAll(units);
	        // Must be looked up before populateItems runs, because populateItems clears this
	        // container and adds the rows to it.
	        itemContainer = (LinearLayout)root.findViewById(R.id.item_container);
	        populateItems(root);
	    }
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
		    Bundle savedInstanceState) {
		  View root = inflater.inflate(R.layout.course_info_sub_layout_fragment, container, false);
		  root.setVisibility(20);
		  this.viewByTypeButton=(Button)root.findViewById(R.id.view_by_type);
		  viewByTypeButton.setOnClickListener(new UnitFilterMenuClickListener(this));
		 
		  return root;
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			if(imageLoader!=null)
				imageLoader.cancelLoading();
		}
}
