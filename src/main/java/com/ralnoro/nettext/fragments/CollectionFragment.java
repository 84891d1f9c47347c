/*
 * Builds a list of course collections, with one group per collection and one row per course, and a
 * dialog for choosing which school the collections come from. Loading is asynchronous.
 * onCreateView starts SchoolLoader for the school list and SchoolCollectionTask for the
 * collections of AppUtils.schoolId, each only when its network check passes, and their listeners
 * receive the results. populateCollections turns the collections field into views and starts
 * thumbnail loading. saveSchoolsToDatabase caches the schools in schoolData, and showSchoolDialog
 * falls back to that cache when nothing is in memory. The chosen school is kept in the static
 * AppUtils.schoolId, and selectSchool sets it to 0 for All Schools.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.custom.layout.CustomLinearLayout;
import com.ralnoro.nettext.bean.Catalog;
import com.ralnoro.nettext.bean.Detail;
import com.ralnoro.nettext.bean.GroupItem;
import com.ralnoro.nettext.bean.ItemGroup;
import com.ralnoro.nettext.bean.CourseIcon;
import com.ralnoro.nettext.bean.School;
import com.ralnoro.nettext.connection.request.SchoolCollectionTask;
import com.ralnoro.nettext.connection.request.SchoolLoader;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;
import com.ralnoro.nettext.data.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * @Purpose : The CollectionFragment displays all the collections available
 *          online together with their courses, and lets the user pick a school.
 */
public class CollectionFragment extends Fragment {

	
	/**
	 * Dialog row to preselect, where 0 is All Schools. It keeps its value between openings of the
	 * dialog.
	 */
	int selectedIndex =0;
	private ImageLoader thumbnailLoader;
	ItemGroup collections;
	/**
	 * Starts without a catalog; within this class, only loadSchoolsFromDatabase sets one.
	 */
	com.ralnoro.nettext.bean.FilterData schoolData = new com.ralnoro.nettext.bean.FilterData();
	/**
	 * Index 0 is All Schools, and index i is the name of catalog entry i-1.
	 */
	CharSequence[] schoolNames;
	CharSequence selectedSchoolName;
	
	private void loadSchoolDetails(int schoolId){
		// Does nothing when offline. The id goes to the task as given, so selectSchool's 0 for All
		// Schools is passed through unchanged.
		if(SchoolCollectionTask.checkNetworkConnection(getActivity())){
			SchoolCollectionTask schoolDetailsTask = new SchoolCollectionTask(
					this.getActivity(), new CourseLoadCallback(this), schoolId);
			schoolDetailsTask.execute("");
		}
	}
	
	private void loadSchoolsFromDatabase() {

		CourseDatabase database = CourseDatabase.getInstance(this.getActivity().getApplicationContext());
		// Column 1 holds the id as text and column 2 the name. A non-numeric id makes parseInt
		// throw NumberFormatException.
		Cursor cur = database.querySchools(null);
		if (cur != null && cur.moveToFirst()) {
		// A new Catalog replaces the one in schoolData only when the cursor has at least one row;
		// an empty table leaves the previous catalog in place.
		Catalog catalog = new Catalog();
		schoolData.setCatalog(catalog);
		do {
			School school = new School(catalog);
			school.setSchoolId(Integer.parseInt(cur.getString(1)));
			school.setSchoolName(cur.getString(2));
			
			catalog.addEntry(school);

		} while (cur != null && cur.moveToNext());
		}
		if (cur != null) {
			cur.close();
		}
	}

	/**
	 * The view argument is not used here; results come back through SchoolResultListener, and no
	 * load starts while offline.
	 */
	private void fetchSchools(final View view) {
		SchoolLoader loadSchools = new SchoolLoader(this.getActivity(),
				new SchoolResultListener(this));

		if(SchoolLoader.checkNetworkConnection(this.getActivity())){
			loadSchools.startLoading();
		}
	}

	/**
	 * @param view
	 * @purpose Iterating the result set from collections and displaying into
	 *          LinearLayout to build UI
	 * 
	 */
	final void populateCollections(final View view) {

		// Expects collections to be set already. removeAllViews makes a repeat call replace the
		// groups instead of appending to them.
		Vector<GroupItem> items = this.collections.getItems();

		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.collection_container);
		linearLayout.removeAllViews();
		ArrayList<CourseIcon> menuItems = new ArrayList<CourseIcon>();

		// One course_layout per group, titled with the group's description in white, in the
		// JennaSue.ttf asset font. Course rows go into its collection_course_container.
		for (int index = 0; index < items.size(); index++) {

			GroupItem groupItem = items.get(index);
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View layout = inflater.inflate(
					R.layout.course_layout, null, false);
			TextView collectionTitle = (TextView) layout
					.findViewById(R.id.collectionTitle);
			collectionTitle.setTextColor(Color.WHITE);
			Typeface myTypeface = Typeface.createFromAsset(
					this.getActivity().getAssets(), "JennaSue.ttf");
			collectionTitle.setTypeface(myTypeface);
			collectionTitle.setText(groupItem.getDescription());
			linearLayout.addView(layout);

			Vector<Detail> details = groupItem.getDetails();
			LinearLayout courseItemsLayout = (LinearLayout) layout
					.findViewById(R.id.collection_course_container);
			CustomLinearLayout courseLayout = null;

			for (int courseIndex = 0; courseIndex < details.size(); courseIndex++) {
				Detail detail = details.get(courseIndex);
				courseLayout = (CustomLinearLayout) inflater.inflate(
						R.layout.course_item_layout, null, false);
				TextView textIsbn = (TextView) courseLayout
						.findViewById(R.id.course_item_code);
				textIsbn.setText(detail.getName());

				// The lock icon shows for details whose isActive() is true.
				if (detail.isActive() == true) {
					((ImageView) courseLayout
							.findViewById(R.id.lock))
							.setVisibility(View.VISIBLE);
				}
				// When <external data path>/<detail name>/Content exists, the checkbox is enabled,
				// checked and made unclickable, so the user cannot change it.
				File contentDir = new File(AppUtils.getExternalDataPath(this.getActivity()) + "/"
						+ detail.getName() + "/Content");
				if (contentDir.exists()) {
					((CheckBox) courseLayout
							.findViewById(R.id.checkbox_meat)).setEnabled(true);
					((CheckBox) courseLayout
							.findViewById(R.id.checkbox_meat)).setChecked(true);
					((CheckBox) courseLayout
							.findViewById(R.id.checkbox_meat)).setClickable(false);
					
				}
				
				ImageView thumbnailView = ((ImageView) courseLayout
						.findViewById(R.id.course_item_image));
				// Each row's image view is queued with the detail's name and summary. ImageLoader
				// fills these views after all rows are built.
				menuItems.add(new CourseIcon(detail.getName(), detail.getSummary(), thumbnailView));
				
				TextView textTitle = (TextView) courseLayout
						.findViewById(R.id.course_item_title);
				textTitle.setText(detail.getRegion());

				TextView textGrades = (TextView) courseLayout
						.findViewById(R.id.course_item_grades);
				textGrades.setText("Grade:" + detail.getEdition());

				TextView textSubject = (TextView) courseLayout
						.findViewById(R.id.course_item_subject);
				textSubject.setText("Subject:" + detail.getUrl());

				courseItemsLayout.addView(courseLayout);
				// The row carries the detail's total, price and name, and CourseOpenClickListener
				// receives the row itself.
				courseLayout.setData(detail.getTotal()+"");
				courseLayout.setModifiedDtm(detail.getPrice()+"");
				courseLayout.setCode(detail
						.getName());
				courseLayout
						.setOnClickListener(new CourseOpenClickListener(this, courseLayout));
			}
		}
		
		// Kept in a field so that onDestroy can cancel it.
		this.thumbnailLoader = new ImageLoader(menuItems);
		this.thumbnailLoader.startLoadingItems();
	}

	/**
	 * @purpose Replace the schools stored in the local database with the
	 *          loaded ones
	 */
	protected void saveSchoolsToDatabase() {
		// Skipped when the fragment is detached, because the database needs the application
		// context. clearSchools followed by one insertSchool per entry makes the table mirror the
		// catalog, with ids stored as text, which is the form loadSchoolsFromDatabase parses back.
		if (getActivity() != null) {
			CourseDatabase database = CourseDatabase
					.getInstance(getActivity().getApplicationContext());
			if (database != null) {
				database.clearSchools();

				List<School> schools = this.schoolData.getCatalog()
						.getEntries();
				for (int schoolIndex = 0; schoolIndex < schools.size(); schoolIndex++) {
					School school = schools.get(schoolIndex);
					database.insertSchool(school.getSchoolId() + "",
							school.getSchoolName());
				}
			}
		}
	}
	
	public void showSchoolDialog(View anchor) {
    	// Falls back to the database cache when schoolData holds no schools.
    	if(this.schoolData ==  null || this.schoolData.getCatalog() == null 
    			|| this.schoolData.getCatalog().getEntries() == null 
    			|| this.schoolData.getCatalog().getEntries().size()<=0){
    		loadSchoolsFromDatabase();
    	}
    	// One extra slot for All Schools. For example, with schools A (id 4) and B (id 7) and
    	// AppUtils.schoolId 7, the names are All Schools, A, B, and row 2 is preselected.
    	this.schoolNames = new CharSequence[this.schoolData.getCatalog().getEntries().size()+1];
    	this.schoolNames[0] = "All Schools";
        for(int index = 1; index < this.schoolData.getCatalog().getEntries().size()+1; index++){
        	this.schoolNames[index] = this.schoolData.getCatalog().getEntries().get(index-1).getSchoolName();
        	// Preselects the row whose id equals AppUtils.schoolId; when none matches,
        	// selectedIndex keeps its previous value, initially 0 ("All Schools").
        	if(AppUtils.schoolId == this.schoolData.getCatalog().getEntries().get(index-1).getSchoolId()){
        		this.selectedIndex = index;
        	}
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // SelectionDialogClickListener receives the clicks on the rows.
        builder.setSingleChoiceItems(
        		this.schoolNames, 
        		this.selectedIndex, 
        		new SelectionDialogClickListener(this));
        final AlertDialog dialog = builder.create();
       // Offsets the window from where its gravity places it. The 550 by 600 size is applied after
       // show().
       WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
       lp.x=-50;
       lp.y=0;
       dialog.getWindow().setAttributes(lp);
       dialog.show();  
       dialog.getWindow().setLayout(550, 600);
       // Sends a Google Analytics screen view: &cd sets the screen name to
       // AppUtils.schoolsListingScreen before the app view hit goes out.
       MainControllerApplication.getTracker().set("&cd", AppUtils.schoolsListingScreen);
       MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
    }
	
	/**
	 * Matches on the display name. All Schools sets AppUtils.schoolId to 0; a matching school sets
	 * it to that school's id and loads its details. With no match, schoolId stays 0,
	 * AppUtils.schoolId keeps its old value, and the final call loads id 0.
	 */
	protected void selectSchool(CharSequence schoolName){
		int schoolId = 0;
		if(schoolName.equals("All Schools")){
			AppUtils.schoolId = 0;
		}
		else{
			List<School> schools = this.schoolData.getCatalog().getEntries();
	        for(int index = 0; index < schools.size(); index++){
	        	School school = schools.get(index);
	        	if(school.getSchoolName().equals(schoolName)){
	        		schoolId = school.getSchoolId();
	        		AppUtils.schoolId = schoolId;
	        		loadSchoolDetails(schoolId);
	        	}
	        }
		}
		this.loadSchoolDetails(schoolId);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.collection_fragment, container,
				false);
		// Both loads need an attached activity for their context. The school last stored in
		// AppUtils.schoolId is loaded right away.
		if (this.getActivity() != null) {

			this.fetchSchools(view);
			this.loadSchoolDetails(AppUtils.schoolId);
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Null when populateCollections never ran; otherwise this stops the pending thumbnail
		// loads.
		if(this.thumbnailLoader != null){
			this.thumbnailLoader.cancelLoading();
		}
	}
}
