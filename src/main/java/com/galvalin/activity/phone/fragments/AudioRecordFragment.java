/*
 * Records microphone audio notes and lists the saved recordings for a course, a unit or a unit
 * item, picking a directory under NOTES_Audio by screenType. onCreateView reads the intent extras,
 * and bindViews lists the .mp4 files there into audioFiles and an AudioListAdapter. The record
 * button goes through RecordButtonClickListener to onRecordClick, which toggles between starting
 * and stopping the shared MediaRecorder; stopping calls reloadAudioNotes to refresh the list. The
 * player, handler, progress text views and seekBar are read by ProgressUpdateRunnable, which polls
 * playback every 100 ms.
 */
package com.galvalin.activity.phone.fragments;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalin.activity.R;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class AudioRecordFragment extends Fragment {

	private TextView totalNotesText;
	private ImageButton recordButton;
	private Chronometer chronometer;
	ListView audioList;
	private ArrayList<File> audioFiles = new ArrayList<File>();
	private MediaRecorder recorder = new MediaRecorder();
	MediaPlayer player = new MediaPlayer();
	private AudioListAdapter adapter;
	boolean isRecording = false;
	/**
	 * 0 is the course, 1 a unit and 2 a unit item, taken from the FOR_SCREEN extra; when the extra
	 * is absent the value is -1, which matches no case, so no directory is listed and no output
	 * path is set.
	 */
	private int screenType;

	private String titleSlug,courseCode,unitTitleSlug;

	//Reloads the adapter from the audio notes directory after recording stops.
	final void reloadAudioNotes(){
		// The adapter is emptied before refreshAudioFiles refills it, so entries are not doubled;
		// the directory picked for each screenType must match bindViews and onRecordClick, or a
		// new recording would not appear here.
		adapter.clear();
		switch (screenType) {
		case 0:				
			File courseFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/NOTES_Audio");
			refreshAudioFiles(courseFile);
			break;
		case 1:
			File unitFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/" + "NOTES_Audio"+ "/UNIT_"+unitTitleSlug);
			refreshAudioFiles(unitFile);
			break;
		case 2:
			File unitItemFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/" + "NOTES_Audio" + "/UNIT_"+unitTitleSlug+"/UNIT_ITEM_"+titleSlug);
			refreshAudioFiles(unitItemFile);
			break;
		}
	}

	private void setRecordOutput(File dir){
		// Names each recording <titleSlug>_<current millis>.mp4, so successive recordings in one
		// directory get distinct names; loadAudioFiles and refreshAudioFiles list files by this
		// extension.
		recorder.setOutputFile(dir.getAbsolutePath() + "/" +titleSlug+"_"+System.currentTimeMillis()+".mp4");
	}

	View rootView;
	View contentView;
	TextView currentTimeText;
	TextView durationText;
	SeekBar seekBar;

	/**
	 * Called once from onCreateView after screenType, the slugs and totalNotesText are set, since
	 * it reads all of them; the adapter kept at the end is what reloadAudioNotes later clears and
	 * refills.
	 */
	private void bindViews(View root){
		audioList = (ListView) root.findViewById(R.id.audio_list);
		switch (screenType) {
		case 0:				
			File courseFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/NOTES_Audio");
			loadAudioFiles(courseFile);
			break;
		case 1:
			File unitFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/" + "NOTES_Audio"+ "/UNIT_"+unitTitleSlug);
			loadAudioFiles(unitFile);
			break;
		case 2:
			File unitItemFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/" + "NOTES_Audio" + "/UNIT_"+unitTitleSlug+"/UNIT_ITEM_"+titleSlug);
			loadAudioFiles(unitItemFile);
			break;
		}
		try {
			audioList.setAdapter(new AudioListAdapter(getActivity(), R.layout.audio_list_item_layout, audioFiles,titleSlug, new RecordingPlaybackHandler(this)));			
		} catch (Exception e) {}
		adapter = (AudioListAdapter)audioList.getAdapter();
	}	

	private void loadAudioFiles(File audioFile){
		File[] files  = audioFile.listFiles();
		int total = 0;
		audioFiles.clear();
		if(files != null){
			for(int i=0; i<files.length; i++){
				// contains matches ".mp4" anywhere in the name; other files are left out, and the
				// count shown covers only the listed files.
				if(files[i].getName().contains(".mp4")){
					total++;
					audioFiles.add(files[i]);
				}
			}
		}
		totalNotesText.setText(total+"  Audio Notes");
	}

	private void refreshAudioFiles(File audioFile){
		File[] files  = audioFile.listFiles();
		int total = 0;
		
		audioFiles.clear();
		// A fresh list is used, so adapter.addAll below copies from a list other than the one
		// passed to the adapter's constructor in bindViews.
		audioFiles = new ArrayList<File>();
		if(files != null){
			for(int i=0; i<files.length; i++){
				if(files[i].getName().contains(".mp4")){
					total++;
					audioFiles.add(files[i]);
				}
			}
		}
		totalNotesText.setText(total +"  Audio Notes"); 
		adapter.addAll(audioFiles);
		adapter.notifyDataSetChanged();
		audioList.invalidateViews();
	}

	/**
	 * Whole seconds are compared, so fractions are dropped: 45,900 ms of 180,000 ms gives 45 / 180
	 * * 100 = 25.
	 */
	protected int calcProgressPercent(long currentDuration, long totalDuration) {
		Double percentage = 0.0;

		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		//calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
		return percentage.intValue();
	}

	private String hourText = "";
	private String secText = "";

	/**
	 * Splits millis into h:m:ss with only the seconds padded: 3,725,000 ms gives hours 1, minutes
	 * 125,000 / 60,000 = 2 and seconds 5, producing "1:2:05".
	 */
	protected String formatTime(long millis) {
		String output = "";
		long seconds = millis / 1000;
		long minutes = seconds / 60;
		int hours = (int) (millis / (60 * 60 * 1000));
		minutes = (int) (millis % (60*60*1000))/(60*1000);
		seconds = (int) (millis % (60 * 60 * 1000) % (60 * 1000)) / 1000;
		if(hours > 0)
			hourText = hours + ":";
		if(seconds < 10)
			secText = "0"+seconds;
		else
			secText = ""+seconds;
		output = hourText + minutes + ":" + secText;
		return output;
	}

	Handler handler = new Handler();
	Runnable progressUpdater = new ProgressUpdateRunnable(this);

	protected void startProgressUpdates(TextView current, TextView duration, SeekBar progressBar){
		// Only the first run is scheduled here; ProgressUpdateRunnable reposts itself, so updates
		// keep going until it is removed from handler.
		handler.postDelayed(progressUpdater, 100);
	}

	public void onRecordClick(View v) {
		switch (v.getId()) {
		case R.id.record_button:			
			// Stop branch: the chronometer is zeroed, the button goes back to the start image and
			// the recorder is reset, so the next press can configure it from scratch.
			if(isRecording){
				chronometer.stop();
				chronometer.setBase(SystemClock.elapsedRealtime());
				isRecording = false;
				// v is the clicked record button, so findViewById on it returns v itself.
				ImageButton button = (ImageButton)v.findViewById(R.id.record_button);
				button.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_recording));
				recorder.reset();
				// Runs after reset so the file just written is included in the reloaded list.
				reloadAudioNotes();
			}else{
				try{
					// MediaRecorder requires this order: source, then format, then encoder and
					// output file, then prepare and start.
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					File courseFile = new File(AppUtils.getExternalDataPath(getActivity())+"/"+courseCode+"/"+"NOTES_Audio");
					switch (screenType) {
					case 0:
						// mkdirs also creates any missing parents, such as NOTES_Audio or
						// UNIT_<slug>, so a first recording at unit or item level works without
						// earlier setup.
						if(!courseFile.exists())
							courseFile.mkdirs();
						setRecordOutput(courseFile);
						break;
					case 1:
						File unitFile = new File(courseFile.getAbsolutePath()+ "/UNIT_"+unitTitleSlug);
						if(!unitFile.exists()){
							unitFile.mkdirs();
						}
						setRecordOutput(unitFile);						
						break;
					case 2:
						File unitItemFile = new File(courseFile.getAbsolutePath() + "/UNIT_"+unitTitleSlug+"/UNIT_ITEM_"+titleSlug);
						if(!unitItemFile.exists()){
							unitItemFile.mkdirs();
						}
						setRecordOutput(unitItemFile);
						break;
					}

					recorder.prepare();
					recorder.start();
					ImageButton button = (ImageButton)v.findViewById(R.id.record_button);
					button.setBackgroundDrawable(getResources().getDrawable(R.drawable.recording));
					chronometer.setBase(SystemClock.elapsedRealtime());
					chronometer.start();
					isRecording = true;		
				}catch(Exception e){
					e.printStackTrace();
					// Back to its initial state, so the next press can configure it again.
					recorder.reset();
					Toast.makeText(getActivity(), "Error starting recorder.", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View contentView = inflater.inflate(R.layout.audio_record, container, false);
		recordButton = (ImageButton)contentView.findViewById(R.id.record_button);

		courseCode = getActivity().getIntent().getStringExtra("course_code");		
		screenType = getActivity().getIntent().getIntExtra("FOR_SCREEN", -1);
		// Spaces and colons become underscores, so "Unit 1: Intro" becomes "Unit_1__Intro"; the
		// title and unit_title extras must both be present, because replace is called on them
		// directly.
		titleSlug = getActivity().getIntent().getStringExtra("title").replace(" ", "_").replace(":", "_");
		unitTitleSlug = getActivity().getIntent().getStringExtra("unit_title").replace(" ", "_").replace(":", "_");

		chronometer = (Chronometer)contentView.findViewById(R.id.chronometer);
		totalNotesText = (TextView)contentView.findViewById(R.id.total_audio_notes);

		bindViews(contentView);
		recordButton.setOnClickListener(new RecordButtonClickListener(this));
		return contentView;
	}

	@Override
	public void onDestroyView() {
		// stop is called only while a recording is running, before release frees the recorder;
		// after release this recorder instance cannot be used again.
		if(isRecording)
		{
			Toast.makeText(getActivity(), "Recorder stopped.", Toast.LENGTH_SHORT).show();
			recorder.stop();
		}
		recorder.release();
		if(player != null)
			player.stop();
		super.onDestroyView();
	}
}
