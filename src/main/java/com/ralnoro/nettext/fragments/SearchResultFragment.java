/*
 * Shows course search results as a grid of tiles. onCreateView hides the view and starts a search
 * with the URL from the activity's intent. The reply flows through SearchResponseListener and
 * ApplyResponseRunnable into allCourses and displayedCourses, and showResults turns
 * displayedCourses into tiles, a search summary and thumbnail loads. The sort methods rebuild
 * displayedCourses from allCourses in a new order and render again.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalin.activity.R;
import com.ralnoro.custom.layout.CustomLinearLayout;
import com.ralnoro.nettext.bean.CourseIcon;
import com.ralnoro.nettext.bean.SectionGroup;
import com.ralnoro.nettext.bean.SectionItem;
import com.ralnoro.nettext.connection.request.SearchCourseTask;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class SearchResultFragment extends Fragment {

	/**
	 * Last search reply, set by SearchResponseListener before ApplyResponseRunnable reads its
	 * items.
	 */
	SectionGroup response;
	/**
	 * Every course from the reply; the sort methods sort a new copy, so this stays in reply order.
	 */
	Vector<SectionItem> allCourses;
	/**
	 * Courses in the order they are shown; ApplyResponseRunnable appends to it and each sort
	 * method replaces it.
	 */
	Vector<SectionItem> displayedCourses = new Vector<SectionItem>();
	/**
	 * Loader for the current tiles' thumbnails, cancelled before each new render and when the
	 * fragment is destroyed.
	 */
	ImageLoader thumbnailLoader;
 
	/**
	 * URL extra read in loadCourses, sent as the search query and passed on to the screens a tile
	 * opens.
	 */
	String searchUrl;
	//store result of invalid input
	int fallbackRank = 100000;
	 /**
	  * Parses a grade number and returns fallbackRank whenever parsing throws, such as for null,
	  * empty or non-numeric text or a value outside int range: "12" gives 12, "K" gives 100000.
	  */
	 final int parseRank(String inputString) {
		 int out = fallbackRank ;
		 try
		 {
			 out = Integer.parseInt(inputString);
		 }catch(Exception e){};
		 return out;
	 }
 
    
    
    
	/**
	 * Without a network connection no search starts; a toast is shown and the activity finishes.
	 */
	private void loadCourses(){
		if(SearchCourseTask.checkNetworkConnection(getActivity())) {
		SearchCourseTask scTask = new SearchCourseTask(getActivity(), new SearchResponseListener(SearchResultFragment.this));
		final Intent intent = getActivity().getIntent();
		searchUrl = intent.getStringExtra("URL");
		System.err.println(searchUrl);
		scTask.setQuery(searchUrl);
		scTask.execute("");
		} else {
		 	Toast.makeText(getActivity(), "Please check your internet connectivity first",
		 			Toast.LENGTH_SHORT).show();
		 	getActivity().finish();
		}
	}
	 
	/**
	 * Called by ApplyResponseRunnable after a reply and by each sort method. It builds one tile
	 * per course up to 60, then either posts them with a search summary or, when the list is
	 * empty, shows a dialog that closes the screen.
	 */
	public void showResults () {
		 	// Stops thumbnails still loading into the previous tiles before new ones are built.
		 	if(thumbnailLoader != null) {
		 		thumbnailLoader.cancelLoading();
		 	}
		    
		     final View view = this.getView();
		 	ArrayList<CourseIcon> thumbnails = new ArrayList<CourseIcon>();
		 	if(displayedCourses.size() == 0) {
		 	}
		 	else {
		 		// The view starts GONE in onCreateView and is shown once there is something to
		 		// render.
		 		view.setVisibility(View.VISIBLE);
		 	}
		 	// Sized for every course, though only the first 60 slots get filled.
		 	View[] courseItems = new View[displayedCourses.size()];
		 	LayoutInflater inflater = getActivity().getLayoutInflater();
		 	int counter = 0;
		 	for (int i = 0; i < displayedCourses.size(); i++) {
		 		SectionItem item = displayedCourses.get(i);
		 		counter++;
			
		 		CustomLinearLayout child = (CustomLinearLayout) inflater.inflate(R.layout.search_result_layout, null, false);
		 		TextView title = (TextView) child.findViewById(R.id.course_item_title1);
			
		 		title.setText(item.getLink());
			
		 		TextView titleCode = (TextView) child.findViewById(R.id.course_item_code1);
		 		titleCode.setText(item.getTitle());
		 		ImageView imageView = (ImageView) child.findViewById(R.id.course_item_image1);
		 		// Each thumbnail request pairs the item's title and note with this tile's image
		 		// view and loads once thumbnailLoader starts.
		 		thumbnails.add(new CourseIcon(item.getTitle(), item.getNote(), imageView));
            
		 		if(item.getEnabled()) {
                	ImageView lock = (ImageView) child.findViewById(R.id.lock1);
                	lock.setVisibility(View.VISIBLE);
                }
                // An existing Content folder for this code ticks the checkbox and makes it
                // unclickable; CourseItemClickListener uses the same folder test to choose the
                // screen.
                File contentDir = new File(AppUtils.getExternalDataPath(getActivity())+"/" +item.getTitle()+"/"+"Content");
		 		if(contentDir.exists())
		 		{
		 			((CheckBox)child.findViewById(R.id.checkbox_meat)).setEnabled(true);
		 			((CheckBox)child.findViewById(R.id.checkbox_meat)).setChecked(true);
		 			((CheckBox)child.findViewById(R.id.checkbox_meat)).setClickable(false);
		 		}
            	TextView gradeView = (TextView) child.findViewById(R.id.course_item_grades1);
            	gradeView.setText("Grades: " + item.getCaption());
            	
                TextView subjectView = (TextView) child.findViewById(R.id.course_item_subject1);
                subjectView.setText("Subject:  " + item.getDescription());
                
                // The tile carries the values CourseItemClickListener reads: data is the duration,
                // code the title and modified time the views value, all as text.
                child.setData(item.getDuration() + "");
                
                child.setCode(item.getTitle());
                child.setModifiedDtm(item.getViews()+"");
                child.setOnClickListener(new CourseItemClickListener(SearchResultFragment.this, child));
                courseItems[i] = child;
                
		        // counter equals i + 1, so the loop stops after the 60th course; with 75 courses,
		        // 15 slots stay null.
		        if (counter == 60) {
		           break;
		        } 
		 	}
		
		 	//Putting Search criteria inside You searched for:
		 	String youSearchedForMsg = "";
		// The summary uses the keyword, collection, subject and grade extras of the activity's
		// intent, and a null or empty one shows as All. With only keyword "math" it reads "You
		// searched for  Keyword [math], Subject [All], Grade[All] and in Collection [All]".
		if(displayedCourses.size() > 0)
		 	{
			Intent intent = getActivity().getIntent();
		 	String keyword = intent.getStringExtra("keyword");
			 String collection = intent.getStringExtra("collection");
		 	String subject = intent.getStringExtra("subject");
		 	String grade = intent.getStringExtra("grade");
			
		 	if((keyword != null && !keyword.equals("")) || (collection != null && !collection.equals("")) || (subject != null && !subject.equals("")) || (grade != null && !grade.equals("")))
		 	{
		 		youSearchedForMsg = "You  searched for  ";
		 		if(keyword != null && !keyword.equals(""))
		 			youSearchedForMsg = youSearchedForMsg + "Keyword ["+ keyword+"]";
		 		else
		 			youSearchedForMsg = youSearchedForMsg + "Keyword [All]";
			
		 		if(subject != null && !subject.equals(""))
		 			youSearchedForMsg = youSearchedForMsg + " , Subject ["+ subject+"]" ;
		 		else
		 			youSearchedForMsg = youSearchedForMsg + ", Subject [All]";
			
			
		 		//Add Grade Value
		 		if(grade != null && !grade.equals(""))
		 			youSearchedForMsg = youSearchedForMsg + ", Grade[" + grade +"]";
		 		else
		 			youSearchedForMsg = youSearchedForMsg + ", Grade[All]";
			
		 		//Add Collection Value
		 		if(collection != null && !collection.equals(""))
		 			youSearchedForMsg = youSearchedForMsg + " and in Collection ["+ collection+"]";
		 		else
		 			youSearchedForMsg = youSearchedForMsg + " and in Collection [All]";
		 	}
		 	else
		 		youSearchedForMsg = "You searched for  Keyword [All] , Subject [All] , Grade[All] and in Collection [All] ";
		
		// Tiles are added on the UI thread, and thumbnails then load into the image views
		// collected in thumbnails.
		getActivity().runOnUiThread(new ShowResultsRunnable(SearchResultFragment.this,courseItems,youSearchedForMsg));
		thumbnailLoader = new ImageLoader(thumbnails);
		thumbnailLoader.startLoadingItems();
		}
		else {
			// With no courses, a dialog that cannot be cancelled reports that nothing was found,
			// and its OK button finishes the activity.
			AlertDialog.Builder build =  new AlertDialog.Builder(
				this.getActivity());
			view.setVisibility(20); 
		build.setMessage("No Data  Found");
		build.setCancelable(false);
		build.setNeutralButton("OK", new NoResultsDismissListener(SearchResultFragment.this));
		 
		build.create();
		build.show();
		}

	} 

	
	/**
	 * Resets displayedCourses to all courses ordered by subject and renders them; nothing happens
	 * while displayedCourses is empty.
	 */
	public void sortBySubject()
	{
		if(displayedCourses.size() == 0) {
	 	}
	 	else {
	 		displayedCourses = new Vector<SectionItem>();
	 		for ( int i = 0 ; i < allCourses.size(); i++)
	 		{
	 			SectionItem item = allCourses.get(i);
	 			displayedCourses.add(item);
	 			Collections.sort(displayedCourses, new CourseSubjectComparator(SearchResultFragment.this));
	 		}
	 		showResults();
	 	}
	}
	
	/**
	 * Like sortBySubject but orders by the leading grade number, so empty or non-numeric grades go
	 * last.
	 */
	public void sortByGradeNumber()
	{
		if(displayedCourses.size() == 0) {
	 	}
	 	else {
	 		displayedCourses = new Vector<SectionItem>();
	 		for ( int i = 0 ; i < allCourses.size(); i++)
	 		{
	 			SectionItem item = allCourses.get(i);
	 			displayedCourses.add(item);
	 			Collections.sort(displayedCourses, new CourseNumberComparator(SearchResultFragment.this));
	 		}
	 		showResults();
	 	}
	}
	
	/**
	 * Like sortBySubject but orders by the title text shown on each tile.
	 */
	public void sortByTitle()
	{
		if(displayedCourses.size() == 0) {
	 	}
	 	else {
	 		displayedCourses = new Vector<SectionItem>();
	 		for ( int i = 0 ; i < allCourses.size(); i++)
	 		{
	 			SectionItem item = allCourses.get(i);
	 			displayedCourses.add(item);
	 			Collections.sort(displayedCourses, new CourseTitleComparator(SearchResultFragment.this));
	 		}
	 		showResults();
	 	}
	}
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        final View view = inflater.inflate(
	                R.layout.search_result_fragment, container, false);
	        view.setVisibility(View.GONE);
	        // The search starts before the view is returned; results are rendered into it later by
	        // showResults.
	        this.loadCourses();
	        return view;
	    }
	 

	   @Override
		public void onDestroy () {
			super.onDestroy();
			// Stops thumbnail loading so it does not outlive the fragment.
			if(thumbnailLoader != null) {
		 		thumbnailLoader.cancelLoading();
		 	}
		}
}
