/*
 * Shows one course's detail screen: its title, description, code, grades, size, icon and a flip
 * view of its units, plus a slide-out row of calendar, notes and download buttons. onCreateView
 * loads the course and units from CourseDatabase when a row with a non-zero zip size exists and
 * binds them at once. Otherwise it asks the web service for the course, and write stores the reply
 * in the database before binding. The calendar and notes buttons are enabled only once a .txt file
 * sits in the course's data folder, found by bindCourseViews or reported by onCourseDownloaded.
 * onCreateView sets the tracker's screen name, and onResume sends an app view with it.
 */
package com.galvalin.activity.phone.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.aphidmobile.flip.FlipViewController;
import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.BaseActivity;
import com.galvalin.activity.phone.HelpDescActivity;
import com.galvalin.activity.phone.MyNotesActivity;
import com.galvalin.activity.phone.adapters.CourseUnitPagerAdapter;
import com.galvalin.activity.phone.api.HttpMethod;
import com.galvalin.activity.phone.api.WebServiceTask;
import com.galvalin.activity.phone.callbacks.NoteCallback;
import com.galvalin.activity.phone.prefs.PreferenceHelper;
import com.galvalin.activity.phone.prefs.Utils;
import com.galvalin.activity.phone.vo.AnswerVO;
import com.galvalin.activity.phone.vo.CourseUnitVO;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.galvalin.activity.phone.vo.UnitVO;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.data.CourseDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseDetailFragment extends HeaderFragment implements View.OnClickListener, NoteCallback{

	private ImageButton plusButton;
	private ImageButton calendarButton;
	private ImageButton notesButton;
	private ImageButton downloadButton;
	private View functionsView;
	/**
	 * True while the function row is slid into view; the plus button toggles it.
	 */
	private boolean functionsExpanded = false;
	private FlipViewController flipView;
	/**
	 * Read from the database in onCreateView or rebuilt by write; openUnit indexes into it, so it
	 * must be filled before a unit is opened.
	 */
	private ArrayList<CourseUnitVO> units;
	private CourseVO course;
	/**
	 * Set to false when the database has no row for the id, so that write inserts the course
	 * before updating its details.
	 */
	private boolean courseStored = true;
	/**
	 * Set once a .txt file exists for the course; openUnit marks a unit opened only when it is
	 * true.
	 */
	private boolean notesAvailable = false;
	
	/**
	 * Offers a one-hour calendar event that starts at the current hour with minute 0, for example
	 * 14:00 to 15:00 when called at 14:37. Seconds and milliseconds keep their current values. At
	 * hour 23 the end hour of 24 rolls over to 00 of the next day, because Calendar is lenient by
	 * default.
	 */
	private void addToCalendar() {
		Calendar startTime = Calendar.getInstance();
		startTime.set(Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH), 
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0);
		Calendar endTime = Calendar.getInstance();
		endTime.set(Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH), 
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1, 0);
		
		Intent intent = new Intent(Intent.ACTION_INSERT)
		        .setData(Events.CONTENT_URI)
		        .putExtra(Events.TITLE, course.getTitle())
		        .putExtra(Events.DESCRIPTION, course.getDesc())
		        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis());
		startActivity(intent);
	}
	
	/**
	 * Starts DownloadService for this course unless a task under its code is already running or a
	 * .txt file is already in its folder. Each case shows its own toast.
	 */
	private void startDownload() {
		if(DownloadService.tasks != null && DownloadService.tasks.containsKey(course.getCode())) {
			Toast.makeText(getActivity(), "Download already in progress", Toast.LENGTH_SHORT).show();
		} else {
			if (course.getCode() != null && course.getGrades() != null) {
				// since=0 asks for the whole course rather than changes after a time.
				String downloadJSONUrl = "http://admin.coursehub.example/CourseService.svc/course/" + course.getCourseId() + "?since=0&list=''";				
				boolean fileExist = false;
				// The modified time is passed as the download's file name.
				long modifiedDtm = course.getModifiedDtm();
					File courseSubFile = new File(AppUtils.getExternalDataPath(getActivity()) + "/" + course.getCode());
					File [] files = courseSubFile.listFiles();
					if(files != null) {
						for(int i=0; i<files.length; i++) {
							// Any .txt file in the course folder counts as a finished download,
							// the same test bindCourseViews uses.
							if(files[i].getName().endsWith(".txt")) {
								Toast.makeText(getActivity(),"File already downloaded",Toast.LENGTH_LONG).show();
								fileExist = true;
							}
						}
					}
					
					if(!fileExist) {
						Toast.makeText(getActivity(),"Download started...",Toast.LENGTH_LONG).show();
						Intent i = new Intent(getActivity(), DownloadService.class);
						i.putExtra("downloadFileUrl", course.getResource());
						i.putExtra("downloadJsonUrl", downloadJSONUrl);
						i.putExtra("fileName", modifiedDtm+"");
						i.putExtra("code", course.getCode());
						i.putExtra("image", course.getIconFileName());
						i.putExtra("grade", course.getGrades());
						i.putExtra("title", course.getTitle());
						i.putExtra("subject", course.getSubject());
						i.putExtra("zipsize", String.valueOf(course.getZipSize()));
						i.putExtra("password", course.getPassword());
						// isForce false marks this as a normal user download.
						i.putExtra("isForce", false);
						getActivity().startService(i);
					}
			} else {
				Toast.makeText(getActivity(), "No Course Found", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_course, container, false);
		
		flipView = (FlipViewController) v.findViewById(R.id.flipView);
		
		plusButton = (ImageButton) v.findViewById(R.id.course_plus);
		calendarButton = (ImageButton) v.findViewById(R.id.course_calendar);
		notesButton = (ImageButton) v.findViewById(R.id.course_notes);
		downloadButton = (ImageButton) v.findViewById(R.id.course_download);
		functionsView = v.findViewById(R.id.course_functions);
		
		CourseDatabase db = CourseDatabase.getInstance(getActivity().getApplicationContext());
		// The "id" argument is the course id used for every lookup on this screen.
		course = db.getCourse(getArguments().getInt("id"));
		
		if(course == null) {
			courseStored = false;
		}
		
		// Without stored course details, load them from the web service
		if(course == null || course.getZipSize() == 0) {
			new WebServiceTask(getActivity(), "course/" + getArguments().getInt("id"),
					2, HttpMethod.GET
					).execute();
		} else {
			units = db.getCourseUnits(getArguments().getInt("id"));
			// Touches the course each time it is opened from storage; write does the same after a
			// fetch.
			db.touchCourse(course.getCourseId());
			bindCourseViews(v);
		}
		
		// The function buttons start hidden off to the right
		functionsView.setX(functionsView.getX() + Utils.dpToPx(getResources(), 99));
		
		plusButton.setOnClickListener(this);
		calendarButton.setOnClickListener(this);
		notesButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		
		plusButton.setOnTouchListener(this);
		calendarButton.setOnTouchListener(this);
		notesButton.setOnTouchListener(this);
		downloadButton.setOnTouchListener(this);
		
		MainControllerApplication.getTracker().set("&cd", AppUtils.courseDetailsScreen);

		return v;
	}
	
	/**
	 * Opens the unit at the given position of units in a CourseFragment. The unit id and title,
	 * the whole course and a fixed background colour go in as arguments.
	 */
	public void openUnit(int position) {
		CourseFragment frag = new CourseFragment();
		Bundle data = new Bundle();
		data.putInt("id", units.get(position).getUnitId());
		data.putString("title", units.get(position).getTitle());
		data.putParcelable("course", course);
		data.putString("bgcolor", "#ffbb01");
		frag.setArguments(data);
		
		((BaseActivity) getActivity()).showFragment(frag, true, true);
		
		if(notesAvailable) {
			CourseDatabase db = CourseDatabase.getInstance(getActivity().getApplicationContext());
			db.markUnitOpened(course.getCourseId(), units.get(position).getUnitId());
		}
	}
	
	/**
	 * Fills the views of v from course and units, then sets the button states. A running download
	 * task under the course code disables the download button. A .txt file in the course folder
	 * enables calendar and notes, disables download and returns at once. With neither, only
	 * download is enabled.
	 */
	public void bindCourseViews(View v) {
		TextView title = (TextView) v.findViewById(R.id.course_title);
		title.setText(course.getTitle());
		TextView desc = (TextView) v.findViewById(R.id.course_description);
		desc.setText(course.getDesc());
		TextView code = (TextView) v.findViewById(R.id.course_code);
		code.setText(course.getCode());
		TextView grade = (TextView) v.findViewById(R.id.course_grade);
		grade.setText(course.getGrades());
		TextView zipsize = (TextView) v.findViewById(R.id.course_zipsize);
		zipsize.setText(Utils.formatFileSize(course.getZipSize()) + "");
		
		AQuery imageLoader = new AQuery(getActivity().getApplicationContext());
		// An icon name that begins with "http" is a full URL; any other name is a file under the
		// course icon folder.
		if (course.getIconFileName().indexOf("http") == 0) 
			imageLoader.id((ImageView) v.findViewById(R.id.course_image)).image(course.getIconFileName(),true,true);
		else 
			imageLoader.id((ImageView) v.findViewById(R.id.course_image)).image("http://admin.coursehub.example/Images/Courses/Icons/" + course.getIconFileName(),true,true);
		
		flipView.setAdapter(new CourseUnitPagerAdapter(this, units));
		
		if(DownloadService.tasks != null 
				&& course != null && DownloadService.tasks.containsKey(course.getCode())) {
			downloadButton.setImageResource(R.drawable.btn_download_disable);
			downloadButton.setEnabled(false);
		} else {
			File courseSubFile = new File(AppUtils.getExternalDataPath(getActivity()) + "/" + course.getCode());
			File [] files = courseSubFile.listFiles();
			if(files != null) {
				for(int i=0; i<files.length; i++) {
					if(files[i].getName().endsWith(".txt")) {
						calendarButton.setImageResource(R.drawable.btn_calendar);
						notesButton.setImageResource(R.drawable.btn_note);
						downloadButton.setImageResource(R.drawable.btn_download_disable);
						calendarButton.setEnabled(true);
						notesButton.setEnabled(true);
						downloadButton.setEnabled(false);
						notesAvailable = true;
						return;
					}
				}
			}
			calendarButton.setEnabled(false);
			notesButton.setEnabled(false);
			downloadButton.setEnabled(true);
		}
	}
	
	@Override
	public void onCourseDownloaded(String code) {
		if(course.getCode().equals(code)) {
			calendarButton.setImageResource(R.drawable.btn_calendar);
			notesButton.setImageResource(R.drawable.btn_note);
			downloadButton.setImageResource(R.drawable.btn_download_disable);
			calendarButton.setEnabled(true);
			notesButton.setEnabled(true);
			downloadButton.setEnabled(false);
			notesAvailable = true;
		}
	}
	
	@Override
	public void write(StringBuilder text, int status) {
		try {
			JSONObject response = new JSONObject(text.toString());
			course = new CourseVO(response);
			units = new ArrayList<CourseUnitVO>();
			CourseDatabase db = CourseDatabase.getInstance(getActivity().getApplicationContext());
			db.touchCourse(course.getCourseId());
			// courseStored tells whether onCreateView found the row; updateCourseDetails then runs
			// in both cases.
			if(!courseStored)
				db.insertCourse(course);
			db.updateCourseDetails(response.getString("desc"), response.getLong("zip_size"), response.getInt("course_id"), response.getString("resource"), response.getLong("modified_dtm"));
			JSONArray unitsJSON = response.getJSONArray("course_unit");
			for(int i=0; i<unitsJSON.length(); i++) {
				CourseUnitVO unit = new CourseUnitVO(unitsJSON.getJSONObject(i));
				db.insertCourseUnit(unit, response.getInt("course_id"));
				units.add(unit);
				// A unit whose unit_item is null gets no item rows, and an item whose item_exam is
				// null gets no exam.
				if(!unitsJSON.getJSONObject(i).isNull("unit_item")) {
					JSONArray itemsJSON = unitsJSON.getJSONObject(i).getJSONArray("unit_item");
					ArrayList<UnitVO> item = new ArrayList<UnitVO>();
					for(int j=0; j<itemsJSON.length(); j++) {
						UnitVO uv = new UnitVO(itemsJSON.getJSONObject(j));
						item.add(uv);
						if(!itemsJSON.getJSONObject(j).isNull("item_exam")) {
							JSONObject examJSON = itemsJSON.getJSONObject(j).getJSONObject("item_exam");
							db.insertItemExam(uv.getItemId(), examJSON.getInt("exam_id"));
							JSONArray questionsJSON = examJSON.getJSONArray("exam_questions");
							for(int k=0; k<questionsJSON.length(); k++) {
								QuestionVO question = new QuestionVO(questionsJSON.getJSONObject(k));
								db.insertQuestion(question, examJSON.getInt("exam_id"));
								JSONArray answersJSON = questionsJSON.getJSONObject(k).getJSONArray("question_answers");
								for(int l=0; l<answersJSON.length(); l++) {
									AnswerVO answer = new AnswerVO(answersJSON.getJSONObject(l));
									db.insertAnswer(question.getQuestionId(), answer);
								}
							}
						}
					}
					db.insertUnitItems(item, unit.getUnitId());
				}
			}
			// Needs the fragment's view to exist, because it reads the views from getView().
			this.bindCourseViews(this.getView());
			
			// The help screen opens once, while the isDescFirstTime preference is still true, and
			// the flag is cleared first.
			if(PreferenceHelper.getBoolean(getActivity().getApplicationContext(), "isDescFirstTime")) {
				PreferenceHelper.saveBoolean(getActivity().getApplicationContext(), "isDescFirstTime", false);
				startActivity(new Intent(getActivity().getApplicationContext(), HelpDescActivity.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void reset() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.course_plus: {
				if(functionsExpanded) {
					// Slides the row 99dp right of its current x over 200ms and shows the add icon
					// again.
					ObjectAnimator animator = ObjectAnimator.ofFloat(functionsView, 
							"x", functionsView.getX() + Utils.dpToPx(getResources(), 99));
					animator.setDuration(200);
					animator.start();
					plusButton.setImageResource(R.drawable.btn_add);
					functionsExpanded = false;
				} else {
					// Slides the row 99dp left into view and swaps the plus icon for the close
					// icon.
					ObjectAnimator animator = ObjectAnimator.ofFloat(functionsView, 
							"x", functionsView.getX() - Utils.dpToPx(getResources(), 99));
					animator.setDuration(200);
					animator.start();
					plusButton.setImageResource(R.drawable.btn_close);
					functionsExpanded = true;
				}
				break;
			}
			case R.id.course_calendar:
				addToCalendar();
				break;
			case R.id.course_notes:
				// FOR_SCREEN 0 asks for the course note; the course title serves as both title and
				// unit_title.
				Intent intent = new Intent(getActivity().getApplicationContext(),MyNotesActivity.class);
				intent.putExtra("title",course.getTitle());
				intent.putExtra("FOR_SCREEN",0);
				intent.putExtra("course_code",course.getCode());
				intent.putExtra("unit_title",course.getTitle());
				startActivity(intent);
				break;
			case R.id.course_download:
				// The button is disabled before startDownload runs its checks.
				downloadButton.setImageResource(R.drawable.btn_download_disable);
				downloadButton.setEnabled(false);
				startDownload();
				break;
		}
	}
}
