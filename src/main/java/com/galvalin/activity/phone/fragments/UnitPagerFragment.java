/*
 * Lists a course's units, optionally narrowed to one kind, and opens the tapped unit in a viewer
 * chosen by its type id. The arguments carry the unit list under "data", the course under "course"
 * and a filter under "type". Taps are wired only when the course folder holds a .txt file. Each
 * tap reads lock_item from the course's properties file, then either prompts for a password
 * through SubmitPasswordListener and CancelDialogListener or calls openUnit directly. openUnit
 * starts the viewer and then reports the item to the course service through logDownload.
 */
package com.galvalin.activity.phone.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.HtmlViewActivity;
import com.galvalin.activity.phone.ImageViewActivity;
import com.galvalin.activity.phone.SlideImageViewActivity;
import com.galvalin.activity.phone.TestAssesmentActivity;
import com.galvalin.activity.phone.adapters.UnitListAdapter;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.UnitVO;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A fragment containing a List of Items.
 */
public class UnitPagerFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * course and units are package-private so SubmitPasswordListener can read the password and
	 * find the unit's index.
	 */
	CourseVO course;

	ArrayList<UnitVO> units;

	/**
	 * Request code for the audio player, the only viewer started for a result; onActivityResult
	 * does nothing beyond the superclass call.
	 */
	int requestCode = 0;

	/**
	 * Reports an opened item to the course service's log endpoint with the course id, app version,
	 * collection status code and push registration id.
	 */
	private void logDownload(int itemId) {

		String statusCode = AppUtils.collectionInfo.getStatusCode();
		// A missing status code is sent as "0", so desint1 never carries the text null.
		if (statusCode == null) {

			statusCode = "0";

		}

		String version = getActivity().getResources().getString(R.string.application_version);
		// Keeps the text after the last colon, e.g. "Version:1.4" gives "1.4"; with no colon
		// lastIndexOf returns -1 and the whole string is kept.
		version = version.substring(version.lastIndexOf(":")+1);

		String url = "http://admin.coursehost.example/CourseService.svc/"+"log/6?source_id=2&course_id="+course.getCourseId()+"&description1="+version+"&desint1="+statusCode+"&description2=&description3="+itemId+"&device_id="+AppUtils.pushRegistrationId;
		System.err.println("download"+url);
		AppUtils.fetchUrlContent(url);

	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_unit_pager, container, false);

		listView = (ListView) view.findViewById(R.id.listview);
		int type = getArguments().getInt("type");

		units = getArguments().getParcelableArrayList("data");
		course = (CourseVO) getArguments().get("course");
		// Type 0 shows every unit. Type 1 keeps type ids 4 and 7 (documents and HTML), 2 keeps 2
		// and 5 (images and slideshows), 3 keeps 1 and 3 (video and audio), and 4 keeps 9 (tests).
		// Any other type gives an empty list.
		if (type == 0) {
			listView.setAdapter(new UnitListAdapter(getActivity(), units));
		} else {

			ArrayList<UnitVO> vos = new ArrayList<UnitVO>();

			for (int i = 0; i < units.size(); i++) {
				int typeId = units.get(i).getTypeId();

				if (type == 1 && (typeId == 4 || typeId == 7)) {
					vos.add(units.get(i));
				} else if (type == 2 && (typeId == 2 || typeId == 5)) {
					vos.add(units.get(i));
				} else if (type == 3 && (typeId == 1 || typeId == 3)) {
					vos.add(units.get(i));
				} else if (type == 4 && typeId == 9) {
					vos.add(units.get(i));
				}

			}

			listView.setAdapter(new UnitListAdapter(getActivity(), vos));
		}

		// Same .txt check as CourseFragment: without a match no click listener is set, so rows of
		// a course not yet downloaded do nothing when tapped.
		File root = new File(AppUtils.getExternalDataPath(getActivity())+"/"+course.getCode());
		File[] list = root.listFiles();

		if (list != null) {


			for (int i = 0; i < list.length; i++) {

				File f = list[i];
				if (f.getName().endsWith(".txt")) {

					listView.setOnItemClickListener(this);
					break;

				}

			}

		}

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Builds the unit's file path under <data>/<code>/Content and dispatches on type id; type 6
	 * and unknown ids open nothing, yet every path ends in logDownload.
	 */
	protected void openUnit(UnitVO unit, int position) {

		File file;

		// A text file name, when set, takes the place of the plain file name.
		if (unit.getTextFileName() == null) {

			file = new File(AppUtils.getExternalDataPath(getActivity())+"/"+course.getCode()+"/Content", unit.getFileName());

		} else {

			file = new File("/"+AppUtils.getExternalDataPath(getActivity())+"/"+course.getCode()+"/Content", unit.getTextFileName());

		}

		if (unit.getTypeId() == 1) { // Video

			Intent in = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.fromFile(file);
			in.setDataAndType(data, "video/*");
			// External viewers are found by MIME type; when none is installed,
			// ActivityNotFoundException is caught and a toast is shown, after the analytics view
			// has already been sent.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {

				MainControllerApplication.getTracker().set("&cd", AppUtils.videoViewerScreen);
				MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
				startActivity(in);

			} catch (ActivityNotFoundException exception) {

				Toast.makeText(getActivity(), "No Application Available to View Video", Toast.LENGTH_SHORT).show();

			}

		} else if (unit.getTypeId() == 2) { // image


			// The image viewer receives the course code and file name rather than the computed
			// path.
			Intent in = new Intent(getActivity(), ImageViewActivity.class);
			in.putExtra("code", course.getCode());
			in.putExtra("filename", unit.getFileName());
			in.putExtra("title", unit.getTitle());
			startActivity(in);

		} else if (unit.getTypeId() == 3) { // MP3

			Intent in = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.fromFile(file);
			in.setDataAndType(data, "audio/mp3");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {

				MainControllerApplication.getTracker().set("&cd", AppUtils.audioViewerScreen);
				MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
				// Audio alone is started for a result, with requestCode 0.
				startActivityForResult(in, requestCode);

			} catch (ActivityNotFoundException exception) {

				Toast.makeText(getActivity(), "No Application Available to View Audio/Video", Toast.LENGTH_SHORT).show();

			}

		} else if (unit.getTypeId() == 4) {// PDF

			Uri data = Uri.fromFile(file);

			Intent in = new Intent(Intent.ACTION_VIEW);

			// The extension decides between the EPUB and PDF MIME types, and the error toast uses
			// the same test.
			if (file.toString().endsWith(".epub")) {

				in.setDataAndType(data, "application/epub+zip");

			} else {

				in.setDataAndType(data, "application/pdf");

			}

			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {

				MainControllerApplication.getTracker().set("&cd", AppUtils.documentViewerScreen);
				MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
				startActivity(in);

			} catch (ActivityNotFoundException exception) {

				if (file.toString().endsWith(".epub")) {

					Toast.makeText(getActivity(), "No Application Available to View ebook file", Toast.LENGTH_SHORT).show();

				} else {

					Toast.makeText(getActivity(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();

				}

			}

		} else if (unit.getTypeId() == 5) { // Slideshow

			Intent in = new Intent(getActivity(), SlideImageViewActivity.class);
			in.putExtra("code", course.getCode());
			in.putExtra("title", unit.getTitle());
			// The slideshow is identified by the unit's item id rather than by a file.
			in.putExtra("id", unit.getItemId());

			startActivity(in);


		} else if (unit.getTypeId() == 6) {

			// nothing is opened for this type

		} else if (unit.getTypeId() == 7) {

			Intent in = new Intent(getActivity(), HtmlViewActivity.class);
			// UnitVO and CourseVO are passed whole as Parcelable extras.
			in.putExtra("unit", unit);
			in.putExtra("course", course);
			in.putExtra("title", unit.getTitle());
			startActivity(in);

		}
		else if(unit.getTypeId()==9) {

			// Static exam state in AppUtils is reset before each test launch, so the test starts
			// at question index 0 with zeroed scale and page height.
			AppUtils.examQuestions=null;
			AppUtils.questionIndex=0;
			AppUtils.scale=0;
			AppUtils.pageHeight=0;
			Intent in=new Intent(getActivity(),TestAssesmentActivity.class);
			in.putExtra("modified_dtm",course.getModifiedDtm());
			in.putExtra("code", course.getCode());
			in.putExtra("title", course.getTitle());
			in.putExtra("desc", course.getDesc());
			in.putExtra("fileName",unit.getFileName());
			// File is Serializable, so the path travels as a serializable extra; position is the
			// index in the full units list.
			in.putExtra("filePath", file);

			in.putExtra("unit_item_title", unit.getTitle());
			in.putExtra("unit_item_url", unit.getCopyUrl());
			in.putExtra("item_number", position);

			// unit_no is forwarded from the host activity's intent, defaulting to 0.
			in.putExtra("unit_no", getActivity().getIntent().getIntExtra("unit_no", 0));

			in.putExtra("Unit_item", unit);
			in.putExtra("unit_item_type_id", unit.getItemId()+"");		

			startActivity(in);

		}



		// Runs for every type id, including 6, unknown ids and viewers that were not found.
		logDownload(unit.getItemId());
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// The item comes from the adapter, which may hold a filtered list, so its index in units
		// is looked up again before opening.
		UnitVO selected = (UnitVO) listView.getAdapter().getItem(position);
		File courseFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+course.getCode());

		Properties prop = new Properties();
		try {
			// Reads <folder>/<code>_<modifiedDtm>.txt; if it is missing or unreadable the error is
			// only printed, prop stays empty and the unit opens without a prompt.
			prop.load(new FileInputStream(courseFile+"/"+course.getCode()+"_"+course.getModifiedDtm()+".txt"));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String lockItem = prop.getProperty("lock_item");
		// Only the exact value "true" locks the unit.
		if(lockItem!=null && lockItem.equals("true")){

			LayoutInflater li = LayoutInflater.from(getActivity());
			View promptsView = li.inflate(R.layout.lock_unititem_password, null);
			// create an alert dialog
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			alertDialogBuilder.setView(promptsView);
			alertDialogBuilder.setTitle("Enter the password for this Course");
			// The Submit listener reads this field, and the dialog is built non-cancelable, so
			// only Submit or Cancel can close it.
			final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

			// set dialog buttons
			alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton("Submit",new SubmitPasswordListener(this,userInput,selected,prop,courseFile))
			.setNegativeButton("Cancel",new CancelDialogListener(this));

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}else{
			// Unlocked units open directly, at their index in the full units list.
			openUnit(selected,units.indexOf(selected));
		}


	}





}
