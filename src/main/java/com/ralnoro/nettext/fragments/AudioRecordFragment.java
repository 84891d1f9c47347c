/*
 * Records microphone notes into a folder picked from the intent extras and lists the files in that
 * folder whose names contain .mp4. onCreateView reads the course code, screen mode and titles, and
 * then loadAudioList counts the folder and binds an AudioListAdapter. Each stop of a recording
 * calls refreshAudioList, which refills that adapter through showAudioFiles. The folder is
 * <external data path>/<course_code>/NOTES_Audio. Screen mode 1 adds /UNIT_<title>, and mode 2
 * adds /UNIT_<unit_title>/UNIT_ITEM_<title>. The same path is built in refreshAudioList,
 * loadAudioList and onRecordButtonClick. The recording flag decides which branch of
 * onRecordButtonClick runs.
 */
package com.ralnoro.nettext.fragments;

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
import com.galvalin.activity.phone.fragments.AudioListAdapter;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @Purpose : The AudioRecordFragment records audio notes for a course, a unit
 *          or a unit item and lists the audio notes already recorded.
 */
public class AudioRecordFragment extends Fragment {

	// values of the "FOR_SCREEN" extra
	private static final int NOTES_SCREEN = 0;
	private static final int UNIT_SCREEN = 1;
	private static final int UNIT_ITEM_SCREEN = 2;

	MediaPlayer player = new MediaPlayer();
	TextView currentTimeView;
	TextView durationView;
	SeekBar seekBar;
	Handler progressHandler = new Handler();
	ListView audioList;
	View playingRow;
	/**
	 * Scratch strings that formatTime writes on each call. hoursText is reset to empty first, so a
	 * time under one hour carries no hours part.
	 */
	private String hoursText = "";
	private String secondsText = "";
	private AudioListAdapter audioAdapter;
	private String courseCode;
	/**
	 * Holds FOR_SCREEN, or -1 when the extra is absent. -1 matches no case in the three switches,
	 * so no folder is listed and no output file is set.
	 */
	private int screenMode;
	private String title;
	private String unitTitle;
	/**
	 * Files listed for the current folder. loadAudioList hands this list to the adapter, and
	 * showAudioFiles later points the field at a new list.
	 */
	private ArrayList<File> audioFiles = new ArrayList<File>();
	private Chronometer chronometer;
	private TextView totalNotesView;
	private MediaRecorder recorder = new MediaRecorder();
	private ImageButton recordButton;
	/**
	 * Set true only after recorder.start() succeeds, so the next click on the record button takes
	 * the stop branch.
	 */
	boolean recording = false;
	/**
	 * Once startProgressUpdates schedules it, it reposts itself on progressHandler every 100 ms.
	 */
	Runnable progressUpdater = new PlaybackProgressRunnable(this);
	
	/**
	 * @purpose Reload the audio notes shown in the list
	 * 
	 */
	final void refreshAudioList() {

		// Emptying the adapter first means a missing folder, or a screen mode that matches no
		// case, leaves the list empty.
		this.audioAdapter.clear();

		switch (screenMode) {
		case NOTES_SCREEN: {
			showAudioFiles(new File(AppUtils
					.getExternalDataPath(this.getActivity())
					+ "/"
					+ courseCode + "/NOTES_Audio"));
			break;
		}
		case UNIT_SCREEN: {
			showAudioFiles(new File(AppUtils
					.getExternalDataPath(this.getActivity())
					+ "/"
					+ courseCode
					+ "/NOTES_Audio" + "/UNIT_" + title));
			break;
		}
		case UNIT_ITEM_SCREEN: {
			showAudioFiles(new File(AppUtils
					.getExternalDataPath(this.getActivity())
					+ "/"
					+ courseCode
					+ "/NOTES_Audio" + "/UNIT_" + this.unitTitle + "/UNIT_ITEM_" + title));
			break;
		}
		}
	}
	
	/**
	 * Names the next recording <title>_<currentTimeMillis>.mp4 inside the given folder; for
	 * example, title Algebra gives Algebra_123456.mp4. The .mp4 ending is what the listing methods
	 * filter on. MediaRecorder needs this call after setOutputFormat and before prepare.
	 */
	private void prepareOutputFile(File audioDirectory){
		this.recorder.setOutputFile( audioDirectory.getAbsolutePath()
				+ "/" + title + "_"+ System.currentTimeMillis() +".mp4");
	}

	/**
	 * @param view
	 * @purpose Set up the list of audio notes for the current screen
	 * 
	 */
	private void loadAudioList(View view) {

		this.audioList = (ListView) view.findViewById(R.id.audio_list);

		// Counting fills audioFiles and the total label before the adapter is built on that list,
		// so totalNotesView must already be found, as onCreateView arranges.
		switch (screenMode) {
		case NOTES_SCREEN: {
			this.countAudioFiles(new File(AppUtils
					.getExternalDataPath(this.getActivity())
					+ "/"
					+ courseCode + "/NOTES_Audio"));
			break;
		}
		case UNIT_SCREEN: {
			this.countAudioFiles(new File(AppUtils
					.getExternalDataPath(this.getActivity())
					+ "/"
					+ courseCode
					+ "/NOTES_Audio" + "/UNIT_" + title));
			break;
		}
		case UNIT_ITEM_SCREEN: {
			this.countAudioFiles(new File(AppUtils
					.getExternalDataPath(this.getActivity())
					+ "/"
					+ courseCode
					+ "/NOTES_Audio" + "/UNIT_" + this.unitTitle + "/UNIT_ITEM_" + title));
			break;
		}
		}
		try {
			audioList
					.setAdapter(new AudioListAdapter(
							this.getActivity(),
							R.layout.audio_list_item_layout,
							audioFiles, title, new RecordingActionHandler(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read back from the list instead of from the new adapter. If the constructor threw, this
		// holds whatever adapter the list already had, or null when it had none.
		this.audioAdapter = (AudioListAdapter) audioList.getAdapter();
	}

	private void countAudioFiles(File audioDirectory) {
		// listFiles returns null when the folder does not exist yet, which is the case before the
		// first recording; the count is then 0.
		File f[] = audioDirectory.listFiles();
		this.audioFiles.clear();
		int count;
		if (f != null) {
			count = 0;
			for (int i = 0; i < f.length; i++) {
				// A substring test, so a name with .mp4 anywhere in it counts, such as
				// note.mp4.tmp.
				if (f[i].getName().contains(".mp4")) {
					count++;
					audioFiles.add(f[i]);
				}
			}
		} else {
			count = 0;
		}
		// For example, three matches give "3  Audio Notes", with two spaces as written.
		totalNotesView.setText(count + "  Audio Notes");
	}

	/**
	 * @param audioDirectory
	 * @purpose Show the audio notes of the given folder in the list
	 * 
	 */
	private void showAudioFiles(final File audioDirectory) {
		File f[] = audioDirectory.listFiles();

		this.audioFiles.clear();
		// The field now refers to a fresh list, so the list given to the adapter in loadAudioList
		// is no longer the one this method fills.
		this.audioFiles = new ArrayList<File>();
		int count;
		if (f != null) {
			count = 0;
			for (int i = 0; i < f.length; i++) {
				if (f[i].getName().contains(".mp4")) {
					count++;
					audioFiles.add(f[i]);
				}
			}
		} else {
			count = 0;
		}
		totalNotesView.setText(count + "  Audio Notes");
		// refreshAudioList emptied the adapter beforehand, so addAll leaves exactly the current
		// folder's files. invalidateViews redraws the rows already on screen.
		this.audioAdapter.addAll(audioFiles);
		this.audioAdapter.notifyDataSetChanged();
		this.audioList.invalidateViews();
	}

	/**
	 * Works in whole seconds and truncates both values: 45500 of 90900 ms gives 45 / 90 * 100 =
	 * 50. When both values are under 1000 ms, the division is 0.0 / 0 = NaN, and intValue returns
	 * 0.
	 */
	protected int calculateProgress(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;

		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calculating percentage
		percentage = (((double) currentSeconds) / totalSeconds) * 100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds. Only the seconds are zero-padded, and
	 * hours appear only when nonzero: 3725000 ms gives 1, 2 and 5, so "1:2:05", and 65000 ms gives
	 * "1:05".
	 */
	protected String formatTime(long milliseconds) {
		this.hoursText = "";
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = ((int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000));
		// Add hours if there
		if (hours > 0) {
			this.hoursText = hours + ":";
		}

		// Prepending 0 to seconds if it is one digit
		if (seconds < 10) {
			this.secondsText = "0" + seconds;
		} else {
			this.secondsText = "" + seconds;
		}

		return hoursText + minutes + ":" + secondsText;
	}

	/**
	 * Toggles on the recording flag. Stopping halts the chronometer, resets the recorder so it can
	 * be configured again, and refreshes the list so the new file appears. Starting configures the
	 * recorder in the order MediaRecorder requires: source, output format, encoder, output file,
	 * prepare, start.
	 */
	public void onRecordButtonClick(View view) {
		switch (view.getId()) {
		case R.id.record_button:
			if (this.recording) {
				chronometer.stop();
				this.recording = false;
				((ImageButton) view.findViewById(R.id.record_button))
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.start_recording));
				recorder.reset();
				refreshAudioList();
			} else {
				try {
					
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

					// Base folder for mode 0. The unit and unit-item folders nest under it, and
					// mkdirs also creates any missing parent folders.
					File audioDirectory = new File(
							AppUtils.getExternalDataPath(this.getActivity())
									+ "/" + courseCode
									+ "/NOTES_Audio");
					
					switch (screenMode) {
					case NOTES_SCREEN: {
						
						if (!audioDirectory.exists()) {
							audioDirectory.mkdirs();
						}
						prepareOutputFile(audioDirectory);
						
						break;
					}
					case UNIT_SCREEN: {
						File audioUnitDirectory = new File(audioDirectory.getAbsolutePath()
								+ "/UNIT_" + title);

						if (!audioUnitDirectory.exists()) {
							audioUnitDirectory.mkdirs();
						}
						prepareOutputFile(audioUnitDirectory);
						
						break;
					}
					case UNIT_ITEM_SCREEN: {
						File audioUnitItemDirectory = new File(audioDirectory.getAbsolutePath()
								+ "/UNIT_" + unitTitle + "/UNIT_ITEM_" + title);

						if (!audioUnitItemDirectory.exists()) {
							audioUnitItemDirectory.mkdirs();
						}
						
						prepareOutputFile(audioUnitItemDirectory);
						break;
					}
					}
					// A failure here or in the setters above lands in the catch, which shows a
					// toast and leaves recording false, so the next click tries to start again.
					recorder.prepare();
					recorder.start();
					((ImageButton) view.findViewById(R.id.record_button))
							.setBackgroundDrawable(this.getResources()
									.getDrawable(R.drawable.recording));

					// Setting the base to the current time makes the chronometer count from zero
					// for each recording.
					chronometer.setBase(SystemClock.elapsedRealtime());
					chronometer.start();

					this.recording = true;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this.getActivity(), "Error starting recorder.", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Schedules the first progress update 100 ms ahead; after that, PlaybackProgressRunnable keeps
	 * itself going.
	 */
	protected void startProgressUpdates(TextView currentTimeView,
			TextView durationView, SeekBar seekBar) {
		this.progressHandler.postDelayed(this.progressUpdater, 100);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.audio_record, container, false);

		this.recordButton = (ImageButton) view.findViewById(R.id.record_button);
		// The extras are course_code, FOR_SCREEN (default -1), title and unit_title; only mode 2
		// uses unit_title.
		this.courseCode = this.getActivity().getIntent()
				.getStringExtra("course_code");
		this.screenMode = this.getActivity().getIntent()
				.getIntExtra("FOR_SCREEN", -1);
		this.title = this.getActivity().getIntent().getStringExtra("title");
		this.unitTitle = this.getActivity()
				.getIntent().getStringExtra("unit_title");
		this.chronometer = (Chronometer) view.findViewById(R.id.chronometer);

		// Must be found before loadAudioList, which writes the note count into it.
		this.totalNotesView = (TextView) view
				.findViewById(R.id.total_audio_notes);

		loadAudioList(view);

		// Clicks go through RecordButtonClickListener to onRecordButtonClick.
		this.recordButton.setOnClickListener(new RecordButtonClickListener(this));

		return view;
	}

	@Override
	public void onDestroy() {

		// The flag is also set while a note plays; only a running recording is stopped here.
		if (this.recording && !this.player.isPlaying()) {
			Toast.makeText(this.getActivity(), "Recorder stopped.", Toast.LENGTH_SHORT).show();
			recorder.stop();
		}

		// Runs on every destroy; after release the recorder cannot be used again.
		recorder.release();
		if (this.player != null) {
			this.player.stop();
		}

		super.onDestroy();
	}

}
