/*
 * Builds a list of note previews for one course from text files on external storage, using the
 * course code and title carried by the launching intent. onCreateView reads those extras and calls
 * loadNotes, which adds the course note first. It then walks each unit directory, adding the
 * unit's note and then the notes of that unit's item subdirectories. Each row shows a bold label
 * plus the first line of its file and gets a level on its AllNotesLinearLayout: 0 for the course,
 * 1 for a unit, 2 for an item. The screen name is set on the tracker at creation, and the view hit
 * is sent in onStart.
 */
package com.galvalin.activity.phone.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.customview.AllNotesLinearLayout;
import com.galvalin.activity.phone.prefs.Utils;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AllNotesFragment extends Fragment {



	/**
	 * Both are set from the intent's course_code and title extras in onCreateView before loadNotes
	 * runs; courseCode names the notes directory, and both together name the course note file.
	 */
	private String courseTitle,courseCode;

	/**
	 * Returns the first line with a newline appended, or null when the file cannot be opened or
	 * read; an empty file makes readLine return null, so the toString call throws and null is
	 * returned as well.
	 */
	private String readFirstLine(String filePath){
		String str=null;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			String line = reader.readLine();
			reader.close();
			str = line.toString()+"\n";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	private void loadNotes(View rootView){
		LayoutInflater inflator = getActivity().getLayoutInflater();
		LinearLayout lLayout = (LinearLayout)rootView.findViewById(R.id.all_notes_container);
		// Expected layout: <data>/<code>/Notes/<code>_<title>.txt for the course,
		// UNIT_<name>/unit_notes.txt in each unit directory, and
		// UNIT_<name>/UNIT_ITEM_<name>/unit_item_notes.txt in each item directory.
		File f = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/Notes");
		File courseFile = new File(f.getAbsolutePath()+"/"+courseCode+"_"+courseTitle+".txt");
		// Added before the loop so the course row heads the list; nothing is added if the file
		// does not exist.
		addCourseNote(courseFile, inflator, lLayout);
		// listFiles gives null when the Notes directory is missing, which the check below covers;
		// the platform does not guarantee its order, so units appear in whatever order it returns.
		File[] units = f.listFiles();
		if(units!= null){
			for(int i=0; i<units.length; i++){
				// Plain files at this level, such as the course note, are skipped; a unit's row is
				// added before its item rows so the items sit beneath it.
				if(units[i].isDirectory()){
					File unitFile = new File(units[i].getAbsolutePath()+"/unit_notes.txt");
					addUnitNote(unitFile, inflator, lLayout);
					File[] unitItems = units[i].listFiles();
					for(int j=0; j<unitItems.length; j++){
						if(unitItems[j].isDirectory()){
							File itemFile = new File(unitItems[j].getAbsolutePath()+"/unit_item_notes.txt");
							addItemNote(itemFile, inflator, lLayout);
						}
					}
				}
			}
		}
	}

	private void addItemNote(File itemFile,LayoutInflater inflator, LinearLayout lLayout) {
		if(itemFile.exists()){
			FrameLayout fl = (FrameLayout)inflator.inflate(R.layout.all_notes_unit_item_layout, null, false);
			AllNotesLinearLayout noteRow = (AllNotesLinearLayout)fl.findViewById(R.id.all_notes_linear_layout);
			TextView title = (TextView)fl.findViewById(R.id.title_description);
			// Two cuts climb from the notes file to the unit directory: for
			// .../UNIT_Algebra/UNIT_ITEM_Linear/unit_item_notes.txt, str becomes .../UNIT_Algebra
			// and unitName becomes Algebra, while itemName below takes the parent directory
			// UNIT_ITEM_Linear and yields Linear.
			String str = itemFile.toString().substring(0, itemFile.toString().lastIndexOf("/"));
			str = str.toString().substring(0, str.toString().lastIndexOf("/"));
			String unitName = str.substring(str.lastIndexOf("/")+1).replace("UNIT_", "");
			String itemName = itemFile.toString().substring(0, itemFile.toString().lastIndexOf("/")).substring(itemFile.toString().substring(0, itemFile.toString().lastIndexOf("/")).lastIndexOf("/")+1).replace("UNIT_ITEM_", "");
			title.setText(Html.fromHtml("<b>Item  :</b>"+itemName));
			TextView notes = (TextView)fl.findViewById(R.id.notes_description);
			notes.setText(readFirstLine(itemFile.getAbsolutePath()));
			// Item rows also pass the unit name, which the unit and course rows (levels 1 and 0)
			// do not.
			noteRow.setData(courseCode, itemName, 2,unitName);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 60dp left margin indents items past units, which use 30dp; the course row is added
			// with default params and no indent.
			rowParams.setMargins(Utils.dpToPx(getResources(), 60), Utils.dpToPx(getResources(), 10), 0, 0);
			lLayout.addView(fl, rowParams);
		}
	}

	private void addUnitNote(File unitFile, LayoutInflater inflator, LinearLayout lLayout) {
		if(unitFile.exists()){
			FrameLayout fl = (FrameLayout)inflator.inflate(R.layout.all_notes_unit_layout, null, false);
			AllNotesLinearLayout noteRow = (AllNotesLinearLayout)fl.findViewById(R.id.all_notes_unit_lenear_layout);
			TextView title = (TextView)fl.findViewById(R.id.title_description);
			String str = unitFile.toString().substring(0, unitFile.toString().lastIndexOf("/"));
			String unitName = str.substring(str.lastIndexOf("/")+1).replace("UNIT_", "");
			title.setText(Html.fromHtml("<b>Unit :</b>"+unitName));
			TextView notes = (TextView)fl.findViewById(R.id.notes_description);
			notes.setText(readFirstLine(unitFile.getAbsolutePath()));
			noteRow.setData(courseCode, unitName, 1);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rowParams.setMargins(Utils.dpToPx(getResources(), 30), Utils.dpToPx(getResources(), 10), 0, 0);
			lLayout.addView(fl, rowParams);
		}
	}

	private void addCourseNote(File file, LayoutInflater inflator, LinearLayout lLayout){
		if(file.exists()){
			FrameLayout fl = (FrameLayout)inflator.inflate(R.layout.all_notes_layout, null, false);
			AllNotesLinearLayout noteRow = (AllNotesLinearLayout)fl.findViewById(R.id.all_notes_linear_layout);
			TextView title = (TextView)fl.findViewById(R.id.title_description);
			title.setText(Html.fromHtml("<b>Course :</b>"+courseTitle));
			TextView notes = (TextView)fl.findViewById(R.id.notes_description);
			notes.setText(readFirstLine(file.getAbsolutePath()));
			noteRow.setData(courseCode, courseTitle, 0);
			lLayout.addView(fl);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.all_notes, container,false);
		// The intent must carry both extras before loadNotes runs, since every path and label is
		// built from them.
		courseCode = getActivity().getIntent().getStringExtra("course_code");
		courseTitle = getActivity().getIntent().getStringExtra("title");
		loadNotes(rootView);

		// Only sets the screen name; the app-view hit that uses it is sent from onStart each time
		// the fragment starts.
		MainControllerApplication.getTracker().set("&cd", AppUtils.notesScreen);
		return rootView;
	}

	@Override
	public void onStart(){
		super.onStart();
		//Tracking screen 
		MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
	}
}
