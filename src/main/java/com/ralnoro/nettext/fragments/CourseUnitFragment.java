/*
 * Builds a course's unit list screen. onCreateView reads the course code and a modified timestamp
 * from the host activity's intent. It parses the course from a JSON file in that course's external
 * data folder, then fills two grids: one of unit cards, and one of unit titles for the notes area,
 * which starts invisible. The parsed course sits in a static field that is also handed to
 * PasswordConfig. filterUnits rebuilds only the card grid, and it relies on units having been
 * loaded and the view created.
 */
package com.ralnoro.nettext.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.galvalin.activity.R;
import com.ralnoro.custom.layout.UnitListDetailLinearLayout;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.bean.Unit;
import com.ralnoro.nettext.connection.parser.ResultParser;
import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class CourseUnitFragment extends Fragment{
	
	/**
	 * Taken from the intent and passed unchanged into every unit card's details.
	 */
	private String modifiedDtm;
	String code;
	Vector<Unit> units;
	/**
	 * Units currently shown as cards. loadUnitFiles appends to it and filterUnits replaces its
	 * contents.
	 */
	Vector<Unit> filteredUnits = new Vector<Unit>();
	int unitCount;
	/**
	 * Static, so the last parsed course is shared by every instance of this fragment.
	 */
	public static CourseInfo course;
	LinearLayout notesLayout;
	File contentDir; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		Intent intent = getActivity().getIntent();
		modifiedDtm = intent.getStringExtra("modified_dtm");
		code = intent.getStringExtra("code");
		View updatedView = inflater.inflate(R.layout.mycourse_unit_list_fragment, container,false);
		// Must run before the title and notes setup below, since both read course and units, which
		// this call fills.
		loadUnitFiles(updatedView);
		/*------------------- NOTES AREA -------------------*/
		notesLayout = (LinearLayout) updatedView.findViewById(R.id.llNotes);
		notesLayout.setVisibility(View.INVISIBLE);
		TextView courseTitle = (TextView) updatedView.findViewById(R.id.course_title);
		courseTitle.setText(course.getTitle());
		courseTitle.setOnClickListener(new CourseNotesClickListener(this));
		showNotesUnits(updatedView);
		return updatedView;
	}	
	

	/**
	 * Scans the course folder and parses each .json file found. Every parse overwrites course and
	 * units, appends the new units to filteredUnits and redraws the cards. If the folder is
	 * missing, nothing is loaded.
	 */
	private void loadUnitFiles(View updatedView) {
		contentDir =  new File(AppUtils.getExternalDataPath(getActivity()) + "/" + code);
		if (contentDir.isDirectory()) {
			File[] files = contentDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(".json")) {
					String filePath = files[i].getAbsolutePath();
					BufferedReader rdr;
					String line;
					try {
						rdr = new BufferedReader(new FileReader(filePath));
						// Only the first line is read, so the whole JSON document must sit on one
						// line.
						line = rdr.readLine();
						rdr.close();
						ResultParser parser = new ResultParser(line);
						parser.parse();
						course = (CourseInfo) parser.getResult();
						PasswordConfig.course = course;
						units = course.getUnits();
						filteredUnits.addAll(units);
						showUnits(updatedView);
					} catch (IOException e) {
						e.printStackTrace();
					}		
				}
			}
		}
	}
	
	private void showUnits(View updatedView) {
		GridLayout gridLayout = (GridLayout) updatedView.findViewById(R.id.unit_item);
		gridLayout.removeAllViews();
		for (int i = 0; i < filteredUnits.size(); i++) {
			final Unit unit = filteredUnits.get(i);
			LayoutInflater li = getActivity().getLayoutInflater();
			TextView course_title = (TextView) updatedView.findViewById(R.id.mycourse_title);
			course_title.setText(course.getTitle());
			View v = li.inflate(R.layout.mycourse_unit_list_item_fragment, null, false);
			UnitListDetailLinearLayout unitDetailLayout = (UnitListDetailLinearLayout) v.findViewById(R.id.unit_layout);
			String imgfileName = unit.getIconFileName();
			// Keeps the part after the last slash, e.g. "img/u1.png" becomes "u1.png", which is
			// then looked up under <code>/Content.
			String imgName = imgfileName.substring(imgfileName.lastIndexOf("/")+1);
			File imgFile = new  File(contentDir.getAbsolutePath() + "/Content" + "/" + imgName);
			InputStream in;
			try 
			{
				in = new FileInputStream(imgFile);
				Drawable d = Drawable.createFromStream(in, in.toString());
				ImageView image = (ImageView) unitDetailLayout.findViewById(R.id.icon_file_name);
				image.setImageDrawable(d);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Ends equal to the number of sorted items, e.g. 3 items show "3" and none shows "0".
			unitCount=0;
			if(unit.getSortedItems().size()!=0){
				for (int j = 0; j < unit.getSortedItems().size(); j++) {
					unitCount++;
					TextView unitCount = (TextView) unitDetailLayout.findViewById(R.id.unit_count);
					unitCount.setText(String.valueOf(this.unitCount));
				}
			}else{
				TextView unitCount = (TextView)unitDetailLayout.findViewById(R.id.unit_count);
				unitCount.setText(String.valueOf(this.unitCount));
			}
			TextView unitTitle = (TextView) unitDetailLayout.findViewById(R.id.unit_title);
			// Numbering follows the position in the filtered list. If a filter keeps only the
			// second unit, it shows as "1.Title".
			unitTitle.setText((i+1)+"."+unit.getTitle());
			TextView unitGrade = (TextView) unitDetailLayout.findViewById(R.id.unit_grade);
			unitGrade.setText(Html.fromHtml("<b>Grade: </b>"+unit.getGrades()+", "));
			TextView unitSubject = (TextView) unitDetailLayout.findViewById(R.id.unit_subject);
			unitSubject.setText(Html.fromHtml("<b>Subject: </b> "+unit.getSubject()+", "));
			TextView unitTags = (TextView) unitDetailLayout.findViewById(R.id.unit_tags);
			unitTags.setText(Html.fromHtml("<b>Tags:</b>"+unit.getTags()));
			TextView unitDesc = (TextView) unitDetailLayout.findViewById(R.id.unit_desc);
			unitDesc.setText(unit.getDescription());
			// The unit's position in units, which UnitListDetailActivity reads as unit_no.
			unitDetailLayout.setUnitDetails(modifiedDtm,code,units.indexOf(unit),unit.getTitle(),unit.getDescription(),unit.getGrades(),unit.getSubject());
			gridLayout.addView(v);
		}
		
	}
	
	
	/******************** NOTES START HERE *********************/
	private void showNotesUnits(View updatedView) {
		// This local list shadows the field, so the notes grid always lists every unit whatever
		// filter is active.
		Vector<Unit> filteredUnits = new Vector<Unit>();
		filteredUnits.addAll(units);
		GridLayout unitlayout = (GridLayout) updatedView.findViewById(R.id.course_unit_for_notes);
		unitlayout.removeAllViews();
		for (int i = 0; i < filteredUnits.size(); i++) {			
			final Unit unit = filteredUnits.get(i);
			LayoutInflater li = getActivity().getLayoutInflater();
			View v = li.inflate(R.layout.mycourse_unit_list_item_for_notes_fragment,null, false);
			RelativeLayout unitlist = (RelativeLayout)v;
			unitCount=0;
			TextView unitTitle = (TextView) unitlist.findViewById(R.id.unit_title);
			unitTitle.setText((i+1)+"."+unit.getTitle());
					
			// Each notes row gets a listener holding this fragment and its own unit.
			unitlist.setOnClickListener(new UnitNotesClickListener(this,unit));
			
			unitlayout.addView(v);
		}		
	}

	/******************** COURSE NOTES END HERE ********************/		
	public void showCourseInfo() {
		// The message is built from the static course, so it shows whichever course was parsed
		// last.
		AlertDialog alert = new AlertDialog.Builder(getActivity(),R.style.CustomStyle).create();
		StringBuilder buffer = new StringBuilder();
		buffer.append(course.getTitle());
		buffer.append("\n");
		buffer.append(course.getDescription());
		buffer.append("\n");
		buffer.append("Subject:").append(course.getSubject());
		buffer.append("\n");
		buffer.append("Course Code: ").append(course.getCode());
		buffer.append("\n");
		buffer.append("Grade:").append(course.getGrades());

		alert.setMessage(buffer.toString());
		alert.setInverseBackgroundForced(true);
		WindowManager.LayoutParams p = alert.getWindow().getAttributes();
		 // Shifts the dialog 230 px along x and -130 px along y from its default gravity position.
		 p.x = 230;
		 p.y = -130;
		 alert.getWindow().setAttributes(p);
		alert.show();

	}
	public void filterUnits(String filter){
		filteredUnits.removeAllElements();
		// A null or empty filter restores every unit.
		if(filter==null || filter.equals("") ){
			filteredUnits.addAll(units);
		}else{
			for (int i = 0; i < units.size(); i++) {			
				final Unit unit = units.get(i);
				// Only the title is lowercased before the containment test. The filter is matched
				// as given.
				if(unit.getTitle().toLowerCase().contains(filter))
					filteredUnits.add(unit);
			}
		}
		// getView returns the view made in onCreateView, so this must not be called before the
		// view exists.
		showUnits(getView());
	}

}
