/*
 * Lists course units as clickable rows, each showing its sorted-item count, title and icon, and
 * tracks which row is selected. setUnits stores the units and the listener, then posts a
 * CourseUnitRefreshRunnable to the UI thread. populateUnits builds the rows, selects the first
 * unit and starts loading every icon through one ImageLoader, which onDestroy cancels. selectUnit
 * swaps the row frames and forwards the unit to the listener.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.Unit;
import com.ralnoro.nettext.data.ImageLoader;

import java.util.Hashtable;
import java.util.List;

public class CourseUnitSubScreenFragment extends Fragment{
	List<Unit> units;
	UnitSelectionListener listener;
	ImageLoader imageLoader;
	    
	    final void populateUnits(){
	    	LayoutInflater inflater = getActivity().getLayoutInflater();
	    	Hashtable<ImageView, String> ht = new Hashtable<ImageView, String>();
	    	LinearLayout llContainer=(LinearLayout)getView().findViewById(R.id.unit_container);
	    	
	    	for(int i=0; i < units.size(); i++){
	    		Unit unit=units.get(i);
	    		
	    		   View view=inflater.inflate(R.layout.unit_item_layout, null);
	    		   // The root is shown only once a unit exists; with an empty list it keeps the
	    		   // visibility set in onCreateView.
	    		   getView().setVisibility(View.VISIBLE);
	    		   ((TextView) view.findViewById(R.id.unit_count)).setText(units.get(i).getSortedItems().size()+"");
	    		   ((TextView) view.findViewById(R.id.unit_title)).setText(units.get(i).getTitle());
	    		   String imageName="http://admin.courseware.example/Images/Units/Icons/"+units.get(i).getIconFileName();
	    		   System.out.println("imageURL: "+imageName);
	    		   ImageView imageView=((ImageView) view.findViewById(R.id.icon_file_name));
	    		   // Icons are only collected here; loading starts once, after the loop, for all
	    		   // rows together.
	    		   ht.put(imageView,imageName);
	    		   view.setOnClickListener(new UnitClickListener(this,unit));
	    		   llContainer.addView(view);
	    	}
	    	if(units.size() !=0){
	    		// Selecting the first unit here notifies the listener, so it receives a unit
	    		// without any click.
	    		selectUnit(units.get(0),llContainer.getChildAt(0));
	    		imageLoader=new ImageLoader(ht);
				imageLoader.startLoadingPending();
	    	}
	    }
	    View selectedView;
	    public void selectUnit(Unit unit,View view){
	    	// The frame is the icon view's grandparent, cast to RelativeLayout. The previous
	    	// selection gets dactive_2 and the new one frame2, so only one row looks selected at a
	    	// time.
	    	if(selectedView!=null)((RelativeLayout)selectedView.findViewById(R.id.icon_file_name).getParent().getParent()).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.dactive_2));
	    	((RelativeLayout)view.findViewById(R.id.icon_file_name).getParent().getParent()).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.frame2));
	    	selectedView=view;
	    	// listener comes from setUnits, which must run before any selection.
	    	listener.onUnitSelected(unit);
	    }
	    
	    public void setUnits(List<Unit> units,final UnitSelectionListener listener){
	    	this.units=units;
	    	this.listener=listener;
	    	getActivity().runOnUiThread(new CourseUnitRefreshRunnable(this));   	
	    }
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
		    Bundle savedInstanceState) {
		  View root = inflater.inflate(R.layout.course_unit_sub_layout_fragment, container, false);
		  root.setVisibility(20);
		  return root;
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			if(imageLoader!=null)
				imageLoader.cancelLoading();
		}
}
