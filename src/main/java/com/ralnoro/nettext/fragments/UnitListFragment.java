/*
 * Lists the items of one course unit as a grid with category tabs, a notes panel and a search
 * filter. onCreateView reads the hosting activity's intent, takes the chosen unit's sorted items
 * into units, copies them into the static visibleUnits, fills the per-category counts and wires
 * the tab listeners. Every show and filter method clears visibleUnits, refills it from units by
 * sequence value or title, and redraws through populateUnits. openItem picks a viewer from the
 * item's sequence value and then logs the open through sendDownloadLog.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalin.activity.CourseSlideActivity;
import com.galvalin.activity.HtmlViewActivity;
import com.galvalin.activity.ImageOpenViewActivity;
import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.TestAssesmentActivity;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class UnitListFragment extends Fragment {
	/**
	 * Set from intent extras in onCreateView; modifiedDtm and courseCode are passed on to viewer
	 * activities, and courseCode also names the content folder under the external data path.
	 */
	String modifiedDtm;
	String courseCode,unitTitle;
	private String description;
	/**
	 * Hidden in onCreateView; UnitTitleNotesClickListener hides it again before opening the notes
	 * screen.
	 */
	LinearLayout notesPanel;
	
	/**
	 * Request code given to startActivityForResult for the audio player; it starts at 0.
	 */
	int requestCode = 0;
	
	/**
	 * Full, unfiltered item list of the unit; every filter rebuilds visibleUnits from it.
	 */
	Vector<Course> units;
	/**
	 * Static, so one list is shared by every instance of this fragment; populateUnits draws only
	 * what it holds.
	 */
	public static Vector<Course> visibleUnits;

	/**
	 * Category counters raised while onCreateView labels the tabs; totalCount is shown only when
	 * the unit has no items.
	 */
	int documentCount, imageCount, testCount, totalCount,itemCount;
	private int audioVideoCount;
	protected int resultCode;

	/**
	 * Highlighted tab, which starts as the All tab; AllTabClickListener reassigns it on click.
	 */
	TextView selectedTab;
	/**
	 * Sends one log request for an opened item, made from the collection status code (defaulting
	 * to "0" when null), the app version, the course id, the passed value and the push
	 * registration id; openItem passes the item's level as TimeDuration.
	 */
	private void sendDownloadLog(int TimeDuration) {
		String collection = AppUtils.collectionInfo.getStatusCode();
		if(collection == null) collection = "0";

		String appVersionName = getActivity().getResources().getString(R.string.application_version);
		// Keeps only the text after the last ':' of the version string, so "Version:2.1" becomes
		// "2.1", and a string without ':' is kept whole.
		appVersionName = appVersionName.substring(appVersionName.lastIndexOf(":") + 1);
		
		String url = "http://admin.courseware.example/NetTextService.svc/log/6?source_id=2&course_id="+PasswordConfig.course.getCourseId()+"&description1="
				+appVersionName+"&desint1="+collection+"&description2=&description3="+TimeDuration+"&device_id="+AppUtils.pushRegistrationId;
		System.err.println("download"+url);
		AppUtils.fetchUrlContent(url);
	}
	
	/**
	 * Clears the grid and inflates one card per entry in visibleUnits. Each card shows the icon, a
	 * numbered title, the description, the source and the URL, and gets a CourseLockClickListener
	 * with the item and its index.
	 */
	private void populateUnits(View root) {
		int itemNumber = 0;
		File folder = new File(AppUtils.getExternalDataPath(getActivity())
				+ "/" + courseCode);

		GridLayout rl = (GridLayout) root
				.findViewById(R.id.unit_item);
		rl.removeAllViews();
		for (int i = 0; i < visibleUnits.size(); i++) {
			Course item = visibleUnits.get(i);
			itemNumber = i;
			LinearLayout v = (LinearLayout) getActivity().getLayoutInflater()
					.inflate(R.layout.unit_list_detail_item_fragment, null,
							false);

			InputStream stream = null;

			// Only the file name after the last '/' of the icon path is used, looked up in
			// <external data path>/<courseCode>/Content; for example, "img/u1.png" becomes
			// Content/u1.png.
			String fileNamePath = item.getIcon()
					.substring(
							item.getIcon()
									.lastIndexOf("/") + 1);
			File fileNameInput = new File(folder.getAbsolutePath()+"/Content"+"/"+fileNamePath);
			
			// Any failure, such as a missing icon file, is printed and the card is still added
			// without an icon.
			try {
				stream = new FileInputStream(fileNameInput);
				ImageView iv = ((ImageView) v
						.findViewById(R.id.icon_file_name));
				Drawable drawable = Drawable.createFromStream(stream,
						stream.toString());
				iv.setImageDrawable(drawable);
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	  				
			((TextView) v.findViewById(R.id.unit_title)).setText((i + 1)
					+ "." + item.getSuffix());

			((TextView) v.findViewById(R.id.unit_desc)).setText(item
					.getDescription());

			((TextView) v.findViewById(R.id.unit_source)).setText(Html
					.fromHtml("<b>Source:</b> " + item.getSummary()));

			((TextView) v.findViewById(R.id.unit_url)).setText(Html
					.fromHtml("<b>URL</b>: " + item.getTitle()));

			// itemNumber is the index within visibleUnits, not within units, so in a filtered tab
			// the first card is index 0 and is titled "1.".
			v.setOnClickListener(new CourseLockClickListener(this, folder, item,
					itemNumber));
			rl.addView(v);
		}
	}

	 /**
	  * Builds the notes grid from a copy of every unit item, never the filtered list, with one
	  * numbered title per item and a UnitItemNotesClickListener.
	  */
	 private void populateNotes(View root) {
	    	Vector<Course> itemList = new Vector<Course>();
	    	itemList.addAll(units);
			@SuppressWarnings("unused")
			File folder = new File(AppUtils.getExternalDataPath(getActivity())
					+ "/" + courseCode);

			GridLayout rl = (GridLayout) root
					.findViewById(R.id.unit_item_for_notes);
			rl.removeAllViews();
			for (int i = 0; i < itemList.size(); i++) {
				Course item = itemList.get(i);
				RelativeLayout v = (RelativeLayout) getActivity().getLayoutInflater()
						.inflate(R.layout.unit_list_detail_item_for_notes_fragment, null,
								false);
				((TextView) v.findViewById(R.id.unit_title)).setText((i + 1)
						+ "." + item.getSuffix());
				v.setOnClickListener(new UnitItemNotesClickListener(this, item));
				rl.addView(v);
			}
	 }
	

	/** display the document Unit */
	final void   showDocuments() {
		// Keeps sequence 4 and 7 items, the same pair counted as documents in onCreateView;
		// getView() must already return the root built there.
		visibleUnits.removeAllElements();
		
		for (int i = 0; i < units.size(); i++) {
			Course item = units.get(i);
			if (item.getSequence() == 4 || item.getSequence() == 7) {
				visibleUnits.add(item);
			}
		}
		populateUnits(getView());
	}

	/** display the images and slides Unit */
	final void  showImagesAndSlides() {
		// Keeps sequence 2 and 5 items, matching the images count.
		visibleUnits.removeAllElements();
		
		for (int i = 0; i < units.size(); i++) {
			Course item = units.get(i);
			if (item.getSequence() == 2 || item.getSequence() == 5) {
				visibleUnits.add(item);
			}
		}
		populateUnits(getView());
	}

	/** display the audio and video Unit */
	final void  showAudioVideo() {
		// Keeps sequence 1 and 3 items, matching the audio/video count; the non-short-circuit |
		// gives the same result here because both sides are plain comparisons.
		visibleUnits.removeAllElements();
		
		for (int i = 0; i < units.size(); i++) {
			Course item = units.get(i);
			boolean isAudio = item.getSequence() == 3;
			boolean isVideo = item.getSequence() == 1;

			if (isAudio | isVideo) {
				visibleUnits.add(item);
			}
		}
		populateUnits(getView());
	}

	/** display all units in the course */
	protected void  showAll() {
		// Copies every unit back so the grid shows the full list again.
		visibleUnits.removeAllElements();
		for (int i = 0; i < units.size(); i++) {
			Course item = units.get(i);
			visibleUnits.add(item);
		}
		populateUnits(getView());
	}

	/** Opens the unit item with the viewer matching its type */

	protected void openItem(Course item, int itemNumber) {

		File f;
		// The target file is the item's image under the course Content folder, or its layout style
		// in that folder when a layout is present.
		if (item.getLayout() == null) {
			f = new File(AppUtils.getExternalDataPath(getActivity()) + "/"
					+ courseCode + "/Content", item.getImage());
		} else {
			f = new File("/" + AppUtils.getExternalDataPath(getActivity())
					+ "/" + courseCode + "/Content", item
					.getLayout().getStyle());
		}
		
		// Each sequence value is tested with its own if rather than else-if. Values 1, 3 and 4 go
		// to an external viewer chosen by MIME type, values 2, 5, 7 and 9 to in-app activities,
		// and 6 does nothing.
		if(item.getSequence() == 1){
			Intent iv = new Intent(Intent.ACTION_VIEW);
			iv.setDataAndType(Uri.fromFile(f), "video/*");
			
			// The external viewer starts in its own task; an ActivityNotFoundException means no
			// installed app handles the type, and a toast is shown instead.
			iv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
			  // The code that tries to start the Activity.
				MainControllerApplication.getTracker().set("&cd", AppUtils.videoViewerScreen);
				MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
				startActivity(iv);
			}
			catch (ActivityNotFoundException e)
			{
			    //Toast message to display for the file cannot be played.
				Toast.makeText(getActivity(), "No Application Available to View Video", Toast.LENGTH_SHORT)
	        	.show();
			}
		
		}

		if (item.getSequence() == 2) {
			Intent iv = new Intent(getActivity(),
					ImageOpenViewActivity.class);
			iv.putExtra("item_number", itemNumber);
			iv.putExtra("code", courseCode);
			iv.putExtra("unit_no", getActivity().getIntent().getIntExtra("unit_no", 0));
		
			iv.putExtra("file",f);
			iv.putExtra("title", item.getSuffix());
			iv.putExtra("modified_dtm", modifiedDtm);
			startActivity(iv);
		}

		if (item.getSequence() == 3) {
			Intent iv = new Intent(Intent.ACTION_VIEW);
			iv.setDataAndType(Uri.fromFile(f), "audio/mp3");
			iv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			try
			{
			  // The code that tries to start the Activity.
				MainControllerApplication.getTracker().set("&cd", AppUtils.audioViewerScreen);
				MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
				startActivityForResult(iv,requestCode);
				// This calls the fragment's own onActivityResult directly with itemCount and
				// resultCode, and that override is empty.
				onActivityResult(itemCount, resultCode, iv);
				
			}
			catch (ActivityNotFoundException e)
			{
			    //Toast message to display for the file cannot be played.
				Toast.makeText(getActivity(), "No Application Available to View Audio/Video", Toast.LENGTH_SHORT)
	        	.show();
			}
		
		}
		if (item.getSequence() == 4) {
			Uri path = Uri.fromFile(f);
			Intent iv = new Intent(Intent.ACTION_VIEW);
			// The extension picks the MIME type: a path ending in .epub opens as EPUB and anything
			// else as PDF, and the same test picks the toast text on failure.
			if(f.toString().endsWith(".epub"))
				iv.setDataAndType(path, "application/epub+zip");
			else
			iv.setDataAndType(path, "application/pdf");
			iv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
			    // The code that tries to start the Activity.
				MainControllerApplication.getTracker().set("&cd", AppUtils.documentViewerScreen);
				MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
			    startActivity(iv);
			}
			catch (ActivityNotFoundException e)
			{
			    //Toast message to display for the file cannot be played.
				if(f.toString().endsWith(".epub"))
				{
					Toast.makeText(getActivity(), "No Application Available to View ebook file", Toast.LENGTH_SHORT)
		        	.show();
				}
				else{
					Toast.makeText(getActivity(), "No Application Available to View PDF", Toast.LENGTH_SHORT)
	        	.show();
			}
		}
		}
	
		if (item.getSequence() == 5) {
			Intent iv = new Intent(getActivity(), CourseSlideActivity.class);
			// unit_no is forwarded from this activity's own intent, defaulting to 0.
			iv.putExtra("unit_no", getActivity().getIntent().getIntExtra("unit_no", 0));
			iv.putExtra("item_number", itemNumber);
			iv.putExtra("code", courseCode);
			
			iv.putExtra("title", item.getSuffix());
			iv.putExtra("modified_dtm", modifiedDtm);
			startActivity(iv);
		}
		
			if (item.getSequence() == 6) {
				
			}
			
		  if (item.getSequence() == 7) {
			Intent iv = new Intent(getActivity(), HtmlViewActivity.class);
			iv.putExtra("unit_no", getActivity().getIntent().getIntExtra("unit_no", 0));
			iv.putExtra("item_number", itemNumber);
			iv.putExtra("code", courseCode);
			iv.putExtra("title", item.getSuffix());
			startActivity(iv);
		}
		  
		  if (item.getSequence() == 9) {
			  // The shared exam state in AppUtils is cleared before a test opens: questions become
			  // null, and the index, scale and page height become 0.
			  AppUtils.examQuestions = null;
			  AppUtils.questionIndex= 0;
			  AppUtils.scale = 0;
			  AppUtils.pageHeight = 0;
			  
			Intent iv = new Intent(getActivity(), TestAssesmentActivity.class);
			iv.putExtra("modified_dtm", modifiedDtm);
			iv.putExtra("code", courseCode);
			iv.putExtra("fileName", item.getImage());
			iv.putExtra("filePath", f);
			iv.putExtra("unit_item_title", item.getSuffix());
			iv.putExtra("unit_item_url", item.getTitle());
			iv.putExtra("item_number", itemNumber);
			iv.putExtra("unit_no", getActivity().getIntent().getIntExtra("unit_no", 0));

			// The level is sent as a String; level 3 becomes "3".
			iv.putExtra("unit_item_type_id", item.getLevel()+"");
			
			startActivity(iv);
		}
		
		
		  // Runs for every item whatever its sequence, including 6 and any value that matched no
		  // branch.
		  sendDownloadLog(item.getLevel());
	}

	@Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		// Every input comes from the hosting activity's intent; unit_no (default 0) picks the unit
		// from PasswordConfig.course, and that unit's sorted items become units.
		modifiedDtm  = getActivity().getIntent().getStringExtra("modified_dtm");
		courseCode = getActivity().getIntent().getStringExtra("code");
		unitTitle = getActivity().getIntent().getStringExtra("course_unit_title");
		description = getActivity().getIntent().getStringExtra("desc");
		units = PasswordConfig.course.getUnits()
				.get(getActivity().getIntent().getIntExtra("unit_no", 0))
				.getSortedItems();

		// A new visibleUnits is made here, so it starts as a full copy of units.
		visibleUnits = new Vector<Course>();
		visibleUnits.addAll(units);

		View root = inflater.inflate(R.layout.unit_list_detail_fragment,
				container, false);
		
		TextView courseTitle = ((TextView) root.findViewById(R.id.unit_title_top));
		courseTitle.setText(unitTitle);
		notesPanel = (LinearLayout) root.findViewById(R.id.llNotes);
		notesPanel.setVisibility(View.INVISIBLE);
		TextView course_title = ((TextView) root.findViewById(R.id.course_title));
		course_title.setText(PasswordConfig.course.getTitle());
		course_title.setOnClickListener(new CourseTitleNotesClickListener(this));
		TextView unit_title_top_for_notes = ((TextView) root.findViewById(R.id.unit_title_top_for_notes));
		unit_title_top_for_notes.setText(unitTitle);
		unit_title_top_for_notes.setOnClickListener(new UnitTitleNotesClickListener(this));
		

		// The All tab is the first selection.
		selectedTab = ((TextView) root.findViewById(R.id.all));
		final TextView allT = selectedTab;
		final TextView imageUnit = ((TextView) root.findViewById(R.id.images));
		final TextView docUnit = ((TextView) root.findViewById(R.id.documents));
		final TextView testUnit = ((TextView) root.findViewById(R.id.tests));
		final TextView audioVideoUnit = ((TextView) root.findViewById(R.id.audio_video));
		
		((TextView) root.findViewById(R.id.unit_count_all)).setText(visibleUnits.size()+"");
	
		//count the number of units
		if (visibleUnits.size() != 0) {
			// visibleUnits equals units here, so the same index is valid in both. The counted
			// groups are documents 4/7, images 2/5, audio/video 1/3 and tests 9. Each label is
			// rewritten every pass and ends on the final count.
			for (int i = 0; i < visibleUnits.size(); i++) {

				// For example, sequences 4, 2, 9 and 7 end with documents 2, images 1, audio/video
				// 0 and tests 1.
				Course item = units.get(i);
				if (item.getSequence() == 4 || item.getSequence() == 7) {
					
					((TextView) root.findViewById(R.id.unit_count_documnets)).setText(++documentCount + "");
				} else {
					((TextView) root.findViewById(R.id.unit_count_documnets)).setText(documentCount + "");
				}
				if (item.getSequence() == 2 || item.getSequence() == 5) {
					((TextView) root.findViewById(R.id.unit_count_images)).setText(++imageCount + "");
				} else {
					((TextView) root.findViewById(R.id.unit_count_images)).setText(imageCount + "");
				}

				if (item.getSequence() == 3 || item.getSequence() == 1) {
					((TextView) root.findViewById(R.id.unit_count_audio_video)).setText(++audioVideoCount + "");
				} else {
					((TextView) root.findViewById(R.id.unit_count_audio_video)).setText(audioVideoCount + "");
				}
				if (item.getSequence() == 9) {
					((TextView) root.findViewById(R.id.unit_count_tests)).setText(++testCount + "");

				} else {
					((TextView) root.findViewById(R.id.unit_count_tests)).setText(testCount + "");
				}
			}
		} else {
			((TextView) root.findViewById(R.id.unit_count_all)).setText(totalCount+"");
			((TextView) root.findViewById(R.id.unit_count_documnets)).setText(documentCount+"");
			((TextView) root.findViewById(R.id.unit_count_images)).setText(imageCount+"");
			((TextView) root.findViewById(R.id.unit_count_audio_video)).setText(audioVideoCount+"");
			((TextView) root.findViewById(R.id.unit_count_tests)).setText(testCount+"");
			}
	
			
		// Each tab gets its own listener holding the fragment and the other tabs so it can restyle
		// them; the last argument is the tab itself.
		allT.setOnClickListener(new AllTabClickListener(this, testUnit, audioVideoUnit, docUnit, imageUnit, allT));
		docUnit.setOnClickListener(new DocUnitClickListener(this, allT, testUnit, imageUnit, audioVideoUnit, docUnit));
		imageUnit.setOnClickListener(new ImageUnitClickListener(this, allT, testUnit, docUnit, audioVideoUnit, imageUnit));
		audioVideoUnit.setOnClickListener(new AudioVideoUnitClickListener(this, allT, testUnit, docUnit, imageUnit, audioVideoUnit));
		testUnit.setOnClickListener(new TestUnitClickListener(this, allT, audioVideoUnit, docUnit, imageUnit, testUnit));

		// root is passed because getView() returns nothing until onCreateView has returned it.
		populateUnits(root);
		populateNotes(root);
		
		root.setOnTouchListener(new NoOpTouchListener(this));

		return root;
	}

	/**
	 * Keeps only sequence 9 items, the same value counted as tests.
	 */
	protected void showTests() {
		visibleUnits.removeAllElements();
		for (int i = 0; i < units.size(); i++) {
			Course item = units.get(i);

			if (item.getSequence() == 9) {
				visibleUnits.add(item);
			}
			populateUnits(getView());
		}
	}
	
	/**
	 * Empty, so both real results and the direct call from openItem's audio branch have no effect.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * showing the unit details dialog
	 */
	public void showNoteDialog() {
		
		// The message puts the unit title, the description and the Subject and Grades extras on
		// separate lines; a missing extra prints as "null" through string concatenation.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomStyle);
		builder.setMessage(unitTitle + "\n" +  description  + "\n" + "Subject: "+getActivity().getIntent().getStringExtra("Subject") + "\n" +"Grades:"+getActivity().getIntent().getStringExtra("Grades"));
		builder.setInverseBackgroundForced(true);
		final AlertDialog alert = builder.create();
		// The position offsets are written into the dialog window's attributes and applied before
		// show().
		WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
        wmlp.x = 230;   //x position
        wmlp.y = -130;   //y position
        
        
        alert.getWindow().setAttributes(wmlp);
         
        alert.show();

	}
	
	/** display all matching units in the course */
	public void filterByTitle(String filterText) {
		visibleUnits.removeAllElements();
		
		// A null or empty filter restores all units.
		if (filterText == null||filterText.equals("")) {
			visibleUnits.addAll(units);
		} else {
			for (int i=0;i<units.size();i++) {
				Course item = units.get(i);
				
				// Only the suffix is lower-cased, so filterText must already be lower case: "unit"
				// matches "Unit 1", but "Unit" matches nothing.
				if (item.getSuffix().toLowerCase().contains(filterText))
					visibleUnits.add(item);
			}
		}
		populateUnits(getView());
	}
}
