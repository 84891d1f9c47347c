/*
 * Shows the downloaded courses, passed as the "data" argument, in a grid where tapping a course
 * toggles its selection. The sync and remove buttons are visible only while at least one course is
 * selected. Each button opens a confirmation dialog whose Yes listener calls back into
 * syncSelectedCourses or removeSelectedCourses. Each course's note is the path of a properties
 * file inside that course's directory. Sync reads that file to start DownloadService in forced
 * mode. Remove deletes the directory unless a download task for its code exists, then rebuilds the
 * grid and logs the removal to the course service.
 */
package com.galvalin.activity.phone.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.adapters.CoursePagerAdapter;
import com.galvalin.activity.phone.vo.CourseVO;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Course manage fragment, used to manage the currently downloaded courses.
 */
public class CourseManageFragment extends HeaderFragment implements View.OnClickListener,
																	AdapterView.OnItemClickListener{

	/**
	 * Filled from the "data" argument; removeSelectedCourses drops deleted entries from it and
	 * rebuilds the grid adapter.
	 */
	private ArrayList<CourseVO> courses;
	/**
	 * Kept in step with each course's enabled flag by onItemClick; sync and remove act only on
	 * these entries.
	 */
	private ArrayList<CourseVO> selectedCourses;
	private View buttonLayout;
	private GridView courseGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		//Creating and adding child views.
		View contentView = inflater.inflate(R.layout.fragment_manage_course, container, false);

		Bundle bundle = getArguments();
		// The fragment must be created with arguments holding a parcelable list under "data".
		courses = bundle.getParcelableArrayList("data");

		buttonLayout = contentView.findViewById(R.id.btn_layout);
		
		courseGrid = (GridView)contentView.findViewById(R.id.result_grid);
		courseGrid.setAdapter(new CoursePagerAdapter(getActivity(), courses));
		courseGrid.setOnItemClickListener(this);

		selectedCourses = new ArrayList<CourseVO>();
		contentView.findViewById(R.id.btn_sync).setOnClickListener(this);
		contentView.findViewById(R.id.btn_remove).setOnClickListener(this);

		MainControllerApplication.getTracker().set("&cd", AppUtils.manageCourseScreen);
		return contentView;
	}

	@Override
	public void onResume(){
		super.onResume();
		//Tracking screen 
		MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sync:
			AlertDialog.Builder syncBuilder = new AlertDialog.Builder(getActivity());
			syncBuilder.setTitle("Confirmation");
			// The confirming action sits on the negative button labelled Yes, and the positive
			// button is labelled Cancel.
			syncBuilder.setMessage("Are you sure you want to sync all the selected courses?")
			.setCancelable(false)
			.setPositiveButton("Cancel", new SyncCancelListener(this))
			.setNegativeButton("Yes", new SyncConfirmListener(this));
			syncBuilder.create().show();
			break;

		case R.id.btn_remove:
			AlertDialog.Builder removeBuilder = new AlertDialog.Builder(getActivity());
			removeBuilder.setTitle("Confirmation");
			removeBuilder.setMessage("Are you sure you want to delete all the selected courses?")
			.setCancelable(false)
			.setPositiveButton("Cancel", new RemoveCancelListener(this))
			.setNegativeButton("Yes", new RemoveConfirmListener(this));
			removeBuilder.create().show();
			
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CourseVO c = (CourseVO)courseGrid.getAdapter().getItem(position);
		// The enabled flag is flipped first, and its new value decides whether the course joins or
		// leaves selectedCourses, so a course is added only when it turns on.
		c.setEnabled(!c.isEnabled());
		ImageView check = null;
		if(c.isEnabled()){
			selectedCourses.add(c);			
			check = (ImageView)view.findViewById(R.id.course_select);
			check.setImageResource(R.drawable.checkmark_active);
		}else{
			selectedCourses.remove(c);
			check = (ImageView)view.findViewById(R.id.course_select);
			check.setImageResource(R.drawable.checkmark_inactive);
		}
		//If no course is selected, hide buttons.
		if(selectedCourses.size() == 0){
			buttonLayout.setVisibility(View.INVISIBLE);
		}else{
			buttonLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Will force sync selected courses.
	 */
	final void syncSelectedCourses(){
		for(int i=0; i<selectedCourses.size(); i++){
			CourseVO c = selectedCourses.get(i);
			String str = c.getNote();
			// The note holds the path of the course's properties file, whose keys (code,
			// modified_dtm, course_id and others) drive the download request below.
			File f = new File(str);
			Properties properties = new Properties();
			InputStream stream = null;
			try {
				stream = new FileInputStream(f);
				properties.load( stream);
				String url = null;
				// The first three characters of code are dropped, so "ABC123" gives "123"; a code
				// shorter than three characters or a missing code throws an unchecked exception
				// that the IOException handlers here do not catch.
				String code = properties.getProperty("code").substring(3);
				url = "http://admin.coursehost.example/CourseService.svc/course/"+code+"?since="+properties.getProperty("modified_dtm") +"&list=''";
				System.err.println("manage="+url);
				/**
				 * Sync only if the course sync is not in progress
				 */
				if(DownloadService.tasks != null && DownloadService.tasks.containsKey(properties.getProperty("code"))){
					Toast.makeText(getActivity(), "Sync is in progress", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(), DownloadService.class);
					String sub = str.substring(0, str.lastIndexOf("/"));
					File sourceDirectory = new File(sub);
					// Every .json file in the course directory overwrites the extra, so the last
					// one in listing order is the one sent.
					for(File file : sourceDirectory.listFiles()){
						if(file.getName().endsWith(".json")){
							intent.putExtra("localJSONFilePath", file.getAbsolutePath());
						}
					}
					// Without zip_file_url, the archive address is built from course_id and
					// modified_dtm instead.
					if(properties.getProperty("zip_file_url") == null){
						String downloadFileUrl = "http://files.coursehost.example/downloads/"+properties.getProperty("course_id")+"/"+properties.getProperty("modified_dtm")+".zip";
						intent.putExtra("downloadFileUrl", downloadFileUrl);
					}else{
						intent.putExtra("downloadFileUrl", properties.getProperty("zip_file_url"));
					}
					intent.putExtra("downloadJsonUrl", url);
					intent.putExtra("fileName", properties.getProperty("modified_dtm")+""); 
					intent.putExtra("code", properties.getProperty("code"));
					intent.putExtra("image", properties.getProperty("icon_file_name"));
					intent.putExtra("grade", properties.getProperty("grades"));
					intent.putExtra("title", properties.getProperty("courses_title"));
					intent.putExtra("subject", properties.getProperty("courses_subject"));
					intent.putExtra("zipsize", properties.getProperty("zip_size"));
					// Marks the download as forced; the service itself decides what that changes.
					intent.putExtra("isForce", true);
					getActivity().startService(intent);
					stream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Will remove all the selected courses.
	 */
	final void removeSelectedCourses(){
		String course_ids="";
		ArrayList<CourseVO> deleteCourses = new ArrayList<CourseVO>();
		// Each selected course is read and either deleted or kept because its sync is running; the
		// kept ones stay selected.
		for(int j=0; j<selectedCourses.size(); j++){
			InputStream stream =null;
			Properties properties = new Properties();
			String str = selectedCourses.get(j).getNote();
			File f = new File(str);
			try {
				stream = new FileInputStream(f);
				properties.load( stream);
				// The same three-character cut as in sync; ids are joined with a trailing comma,
				// for example "12,34,".
				String course_id = properties.getProperty("code").substring(3);
				course_ids += course_id+",";
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An unread file gives no code; "" then matches no task (the table takes no null key).
			System.err.println(DownloadService.tasks.containsKey((properties.getProperty("code", ""))));
			/**
			 * If the course sync is in progress show the message to inform not to delete the particular course
			 */
			if(DownloadService.tasks != null && DownloadService.tasks.containsKey(properties.getProperty("code", ""))){
				Toast.makeText(getActivity(), "Sync is in progress", Toast.LENGTH_LONG).show();
			}else{
				// The whole directory containing the properties file is deleted, which includes
				// that file.
				String sub = str.substring(0, str.lastIndexOf('/'));
				File sourceDirectory = new File(sub);
				deleteRecursively(sourceDirectory);
				deleteCourses.add(selectedCourses.get(j));
			}
		}
		// Removal waits until after the loop, so the index j used above never shifts while
		// selectedCourses is being walked.
		for(int i=0; i<deleteCourses.size(); i++){
			courses.remove(deleteCourses.get(i));
			selectedCourses.remove(deleteCourses.get(i));
		}
		// A new adapter is built from the trimmed list so the grid no longer shows the deleted
		// courses.
		courseGrid.setAdapter(new CoursePagerAdapter(getActivity(), courses));
		if(selectedCourses.size() == 0){
			buttonLayout.setVisibility(View.INVISIBLE);
		}else{
			buttonLayout.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Logging remove course act.
		 */
		if(deleteCourses.size() != 0){
			String statusCode = getActivity().getIntent().getStringExtra("statusCode");
			String version = getActivity().getResources().getString(R.string.application_version);
			// Keeps the text after the last colon, so "ver:2.3" becomes "2.3"; a string with no
			// colon is kept whole.
			version = version.substring(version.lastIndexOf(":")+1);
			String url = null;
			if(statusCode == null){
				statusCode = "0";
			}
			// subSequence drops the trailing comma: "12,34," becomes "12,34". If no deleted course
			// could be read, course_ids is empty and stays so.
			url = "http://admin.coursehost.example/CourseService.svc/log/3?source_id=2&course_id=0&description1="+version+"&desint1="+statusCode+"&description3="+course_ids.subSequence(0, Math.max(0, course_ids.lastIndexOf(",")))+"&device_id="+AppUtils.pushRegistrationId;
			System.err.println(url);
			AppUtils.fetchUrlContent(url);
		}
	}

	/**
	 * Depth-first, so children are deleted before their directory, because File.delete removes
	 * only empty directories.
	 */
	private void deleteRecursively(File f) {
		if (f.isDirectory()) {
			for (File file : f.listFiles()) {
				deleteRecursively(file);
			}
		}
		f.delete();
	}
}
