/*
 * Shows one course as a pager of unit lists, with a slide-out panel of calendar, notes and
 * download buttons. On creation it loads the course's units from CourseDatabase and passes them to
 * UnitPagerAdapter. It sets the buttons from download state: a running DownloadService task, or a
 * .txt file in the course's external folder, counts as the course being on its way or present. The
 * download button starts DownloadService, and onCourseDownloaded updates the buttons once that
 * course finishes. The screen name is set on the analytics tracker during view creation, and the
 * view hit is sent in onResume, which runs afterwards.
 */
package com.galvalin.activity.phone.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.MyNotesActivity;
import com.galvalin.activity.phone.adapters.UnitPagerAdapter;
import com.galvalin.activity.phone.prefs.Utils;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.UnitVO;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A fragment containing a course View.
 */
public class CourseFragment extends HeaderFragment implements View.OnClickListener {


	private ViewPager pager;
	private TitlePageIndicator indicator;
	private UnitPagerAdapter adapter;
	private ImageButton addButton;
	private ImageButton calendarButton;
	private ImageButton notesButton;
	private ImageButton downloadButton;
	private CourseVO course;
	/**
	 * True while the function panel is slid into view; each tap on the plus button flips it, and
	 * it picks the direction of the next 99 dp slide.
	 */
	private boolean menuOpen = false;
	/**
	 * Panel holding the calendar, notes and download buttons; it starts 99 dp to the right of its
	 * layout position.
	 */
	private View functionsLayout;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_unit, container, false);

		// Units are read by the "id" argument, while the course itself comes parceled under
		// "course"; both must be in the arguments.
		ArrayList<UnitVO> items = CourseDatabase.getInstance(getActivity().getApplicationContext()).getUnitItems(getArguments().getInt("id"));
		course = (CourseVO) getArguments().getParcelable("course");
		adapter = new UnitPagerAdapter(getChildFragmentManager(), items, course);

		pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TitlePageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	

		addButton = (ImageButton) view.findViewById(R.id.course_plus);
		calendarButton = (ImageButton) view.findViewById(R.id.course_calendar);
		notesButton = (ImageButton) view.findViewById(R.id.course_notes);
		downloadButton = (ImageButton) view.findViewById(R.id.course_download);
		functionsLayout = view.findViewById(R.id.course_functions);
		// A task keyed by this course code means a download is running, so the download button is
		// locked without checking the disk.
		if (DownloadService.tasks != null && course != null && DownloadService.tasks.containsKey(course.getCode())) {
			downloadButton.setImageResource(R.drawable.btn_download_disable);
			downloadButton.setEnabled(false);
		} else {
			// A .txt file in the course folder marks a finished download; listFiles gives null
			// when the folder is missing, which leaves only the download button enabled.
			File root = new File(AppUtils.getExternalDataPath(getActivity())+"/"+course.getCode());
			File[] list = root.listFiles();

			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					File f = list[i];
					// The first .txt match is enough, so the loop breaks; a folder with no .txt
					// file leaves every button in its layout state.
					if (f.getName().endsWith(".txt")) {
						calendarButton.setImageResource(R.drawable.btn_calendar);
						notesButton.setImageResource(R.drawable.btn_note);
						downloadButton.setImageResource(R.drawable.btn_download_disable);

						calendarButton.setEnabled(true);
						notesButton.setEnabled(true);
						downloadButton.setEnabled(false);

						break;

					}
				}
			} else {
				calendarButton.setEnabled(false);
				notesButton.setEnabled(false);
				downloadButton.setEnabled(true);
			}
		} 

		addButton.setOnClickListener(this);
		calendarButton.setOnClickListener(this);
		notesButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		
		
		// The touch listener type comes from HeaderFragment, since this class itself declares only
		// View.OnClickListener.
		addButton.setOnTouchListener(this);
		calendarButton.setOnTouchListener(this);
		notesButton.setOnTouchListener(this);
		downloadButton.setOnTouchListener(this);

		// Pushes the panel 99 dp right so it starts closed; opening slides it back by the same
		// amount, e.g. from x+99 to x.
		functionsLayout.setX(functionsLayout.getX()+Utils.dpToPx(getResources(), 99));


		MainControllerApplication.getTracker().set("&cd", AppUtils.unitListingScreen);
		return view;
	}

	/**
	 * Overrides a HeaderFragment hook that receives a downloaded course code. Only a matching code
	 * switches this screen to the downloaded button state, the same one the .txt branch of
	 * onCreateView sets.
	 */
	@Override
	public void onCourseDownloaded(String code) {

		if (course.getCode().equals(code)) {
			calendarButton.setImageResource(R.drawable.btn_calendar);
			notesButton.setImageResource(R.drawable.btn_note);
			downloadButton.setImageResource(R.drawable.btn_download_disable);

			calendarButton.setEnabled(true);
			notesButton.setEnabled(true);
			downloadButton.setEnabled(false);

		}

	}

	@Override
	public void onResume() {

		super.onResume();

		// Sends an app view hit under the screen name set in onCreateView.
		MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());

	}





	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.course_plus:

			// Each animation starts from the current x, so opening subtracts 99 dp and closing
			// adds it back, and the plus icon swaps between add and close to match.
			if(menuOpen){

				ObjectAnimator anim = ObjectAnimator.ofFloat(functionsLayout, "x", functionsLayout.getX()+Utils.dpToPx(getResources(), 99));
				anim.setDuration(200);
				anim.start();
				addButton.setImageResource(R.drawable.btn_add);

				menuOpen = false;

			}else{

				ObjectAnimator anim = ObjectAnimator.ofFloat(functionsLayout, "x", functionsLayout.getX()-Utils.dpToPx(getResources(), 99));
				anim.setDuration(200);
				anim.start();
				addButton.setImageResource(R.drawable.btn_close);

				menuOpen = true;
			}



			break;


		case R.id.course_calendar:

			addToCalendar();

			break;

		case R.id.course_notes:

			// The notes screen gets the course title and code, plus the unit title from this
			// fragment's "title" argument; FOR_SCREEN is passed as 1.
			Intent intent = new Intent(getActivity().getApplicationContext(), MyNotesActivity.class);
			intent.putExtra("title",course.getTitle());
			intent.putExtra("FOR_SCREEN", 1);
			intent.putExtra("course_code", course.getCode());
			intent.putExtra("unit_title", getArguments().getString("title"));
			startActivity(intent);

			break;

		case R.id.course_download:

			// The button is disabled before startDownload runs its checks, so it stays disabled
			// even when startDownload only shows a toast.
			downloadButton.setImageResource(R.drawable.btn_download_disable);
			downloadButton.setEnabled(false);
			startDownload();

			break;

		}
	}	

	/**
	 * Checks run in this order: a download of the same course already running, then a course with
	 * no code or grades, then a course folder that already holds a .txt file. Only when all three
	 * pass does it start DownloadService with the course's details.
	 */
	private void startDownload() {

		if (DownloadService.tasks != null && DownloadService.tasks.containsKey(course.getCode())) {

			Toast.makeText(getActivity(), "Download already in progress", Toast.LENGTH_SHORT).show();

		} else {
			if(course.getCode() == null || course.getGrades() == null) {

				Toast.makeText(getActivity(), "No Course Found", Toast.LENGTH_SHORT).show();

			} else {
				// The JSON request always asks for changes since 0, and the course's modified time
				// becomes the file name, e.g. a dtm of 42 gives "42".
				String jsonUrl = "http://admin.coursehost.example/CourseService.svc/"+"course/"+course.getCourseId()+"?since="+0+"&list=''";
				long dtm = course.getModifiedDtm();

				/*
				 * CHECK IF ANY DOWNLOAD ALREADY PRESENT
				 */

				File root = new File(AppUtils.getExternalDataPath(getActivity())+"/"+course.getCode());
				File[] list = root.listFiles();

				boolean isFound = false;

				if (list != null) {


					for (int i = 0; i < list.length; i++) {

						File f = list[i];
						// The loop does not break, so one "File already downloaded" toast is shown
						// per .txt file found.
						if (f.getName().endsWith(".txt")) {

							isFound = true;
							Toast.makeText(getActivity(), "File already downloaded", Toast.LENGTH_LONG).show();

						}

					}

				}

				/*
				 * START SERVICE IF NO DOWNLOAD IS PRESENT FOR THIS COURSE
				 */

				if (!isFound) {

					Toast.makeText(getActivity(), "Download started...", Toast.LENGTH_LONG).show();
					Intent i = new Intent(getActivity(), DownloadService.class);
					i.putExtra("downloadFileUrl", course.getResource());
					i.putExtra("downloadJsonUrl", jsonUrl);
					i.putExtra("fileName", dtm+"");
					i.putExtra("code", course.getCode());
					i.putExtra("image", course.getIconFileName());
					i.putExtra("grade", course.getGrades());
					i.putExtra("title", course.getTitle());
					i.putExtra("subject", course.getSubject());
					i.putExtra("zipsize", String.valueOf(course.getZipSize()));
					i.putExtra("password", course.getPassword());
					i.putExtra("isForce", false);
					getActivity().startService(i);
				}

			}

		}

	}

	/**
	 * Opens the calendar app's insert screen, prefilled with a one hour event that starts at the
	 * top of the current hour and takes its title and description from the course.
	 */
	private void addToCalendar(){

		Calendar startTime=Calendar.getInstance();

		// Only year to minute are set, so seconds and milliseconds keep the current time's values;
		// at 14:37 the event spans 14:00 to 15:00.
		startTime.set(
				Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH), 
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 
				0);

		Calendar endTime=Calendar.getInstance();
		// Hour plus one relies on Calendar's lenient default: at 23:10 the hour becomes 24, which
		// rolls over to 00:00 of the next day.
		endTime.set(
				Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+1,
				0);

		// ACTION_INSERT on Events.CONTENT_URI hands the prefilled event to the calendar app for
		// the user to confirm; nothing is written to the calendar here.
		Intent intent = new Intent(Intent.ACTION_INSERT)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())  
				.putExtra(CalendarContract.Events.TITLE, course.getTitle())
				.putExtra(CalendarContract.Events.DESCRIPTION, course.getDesc());

		startActivity(intent);

	}

}
