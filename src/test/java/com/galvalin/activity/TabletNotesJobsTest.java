/*
 * Runs notes tests on a landscape tablet. Each test reaches the sample course's unit screen from
 * app start through TabletCourse. It then opens notes from the course title or from a unit in the
 * notes list, acts on the views, and checks the Notes and NOTES_Audio folders on disk, the
 * dialogs, the toasts and the share intent. The Microphone shadow makes recording leave a file
 * behind. The units field must be set before notes() or the audio paths are read.
 */
package com.galvalin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** J31-J35 on the tablet: notes of the sample course written, recorded, played, listed and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land", shadows = TabletNotesJobsTest.Microphone.class)
public class TabletNotesJobsTest {

	/** The device's microphone: a started recording leaves a small AMR file at the output path. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation
		protected void start() {
			// The file is written after super.start(), at the output path the app set, so the
			// audio count and the share intent find a real recorded file.
			super.start();
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write("#!AMR\n".getBytes());
			} catch (IOException e) {
				// start() declares no checked exceptions, so a write failure is rethrown unchecked
				// and fails the record tap.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The unit screen of the running test, set by courseNotes or by the test itself. notes() reads
	 * its data path.
	 */
	private Activity units;

	private File notes() {
		// Course notes live under <external data path>/NTX1001/Notes. For example, the course note
		// is NTX1001_Plants and Light.txt and a unit note is UNIT_Practice/unit_notes.txt.
		return new File(AppUtils.getExternalDataPath(units) + "/" + TabletCourse.CODE + "/Notes");
	}

	/** The course title of the unit screen opens the course's notes. */
	private Activity courseNotes() throws Exception {
		units = TabletCourse.units();
		units.findViewById(R.id.course_title).performClick();
		return AppHost.next(units);
	}

	/**
	 * Nothing is pressed after the text is set, so writeNotes relies on the notes screens writing
	 * these texts to disk themselves.
	 */
	private static void write(Activity notes, String text) {
		((EditText) notes.findViewById(R.id.EditText02)).setText(text);
	}

	/** Writes the course note, then the "Practice" unit's note from the unit screen's notes list. */
	private Activity twoNotes() throws Exception {
		Activity course = courseNotes();
		write(course, "Light makes food");
		// The unit screen's notes list is searched for "Practice", which starts a second notes
		// screen for that unit. The course notes screen is what is returned.
		TabletCourse.tap(units.findViewById(R.id.course_unit_for_notes), "Practice");
		write(AppHost.next(units), "Slides first");
		return course;
	}

	@Test
	public void writeNotes() throws Exception {
		twoNotes();
		assertEquals("Light makes food", read(new File(notes(), "NTX1001_Plants and Light.txt")));
		assertEquals("Slides first", read(new File(notes(), "UNIT_Practice/unit_notes.txt")));
	}

	@Test
	public void recordPlayAndDeleteAudio() throws Exception {
		// Every media source reports 3000 ms duration and no preparation delay, so the row's total
		// timer reads 0:03.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Activity notes = courseNotes();
		notes.findViewById(R.id.notes_audio_id).performClick();
		AppHost.idle();
		TextView count = notes.findViewById(R.id.total_audio_notes);
		assertEquals("0  Audio Notes", count.getText().toString());
		// Two taps start and then stop one recording: the count goes from 0 to 1 and one file
		// appears in NOTES_Audio.
		notes.findViewById(R.id.record_button).performClick();
		notes.findViewById(R.id.record_button).performClick();
		assertEquals("1  Audio Notes", count.getText().toString());
		File audio = new File(AppUtils.getExternalDataPath(notes) + "/NTX1001/NOTES_Audio");
		assertEquals(1, audio.list().length);

		ListView list = notes.findViewById(R.id.audio_list);
		// populateItems lays out the adapter's rows, so getChildAt(0) is the recorded note's row.
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		row.findViewById(R.id.play_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("0:03", ((TextView) row.findViewById(R.id.audio_total_timer)).getText().toString());
		SeekBar seek = row.findViewById(R.id.audio_progress_bar);
		seek.setProgress(60);
		// The seek bar listener's onStopTrackingTouch is called by hand, as a finger release
		// would, before the play timer is checked at 0:01.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("0:01", ((TextView) row.findViewById(R.id.audio_play_timer)).getText().toString());

		row.findViewById(R.id.notes_delete).performClick();
		AppHost.idle();
		// Deleting asks first; only the positive button removes the file and lowers the count back
		// to 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals("0  Audio Notes", count.getText().toString());
		assertEquals(0, audio.list().length);
	}

	/** Leaving the notes screen while recording stops the recording and says so. */
	@Test
	public void leavingWhileRecordingStopsTheRecorder() throws Exception {
		units = TabletCourse.units();
		units.findViewById(R.id.course_title).performClick();
		// The screen is built through its own controller, not AppHost.next, so the test can pause,
		// stop and destroy it mid-recording.
		ActivityController<MyNotesActivity> screen = Robolectric.buildActivity(MyNotesActivity.class, AppHost.nextIntent(units)).setup();
		screen.get().findViewById(R.id.notes_audio_id).performClick();
		AppHost.idle();
		screen.get().findViewById(R.id.record_button).performClick();
		screen.pause().stop().destroy();
		assertEquals("Recorder stopped.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listAllNotesAndOpenOne() throws Exception {
		Activity notes = twoNotes();
		notes.findViewById(R.id.all_notes_id).performClick();
		AppHost.idle();
		LinearLayout rows = notes.findViewById(R.id.all_notes_container);
		assertEquals(2, rows.getChildCount());
		// The all-notes view has one row per note: the course note first, then the unit note.
		assertEquals("Course :Plants and Light", text(rows.getChildAt(0), R.id.title_description));
		assertEquals("Unit :Practice", text(rows.getChildAt(1), R.id.title_description));
		assertEquals("Slides first", text(rows.getChildAt(1), R.id.notes_description).trim());

		// Tapping the unit row loads that note into the same screen's editor, with a light title
		// colour (luminance above 0.5).
		rows.getChildAt(1).findViewById(R.id.all_notes_unit_lenear_layout).performClick();
		AppHost.idle();
		assertEquals("Slides first", text(notes.getWindow().getDecorView(), R.id.EditText02).trim());
		assertEquals("Unit note: Practice", text(notes.getWindow().getDecorView(), R.id.title));
		TextView title = notes.getWindow().getDecorView().findViewById(R.id.title);
		assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);
	}

	@Test
	public void shareNotesWithAudio() throws Exception {
		Activity notes = courseNotes();
		// A two-line note checks that the newline reaches EXTRA_TEXT unchanged.
		write(notes, "Light makes food\nin the leaves");
		notes.findViewById(R.id.notes_audio_id).performClick();
		AppHost.idle();
		notes.findViewById(R.id.record_button).performClick();
		notes.findViewById(R.id.record_button).performClick();

		notes.findViewById(R.id.share_id).performClick();
		Intent chooser = shadowOf(notes).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("Light makes food\nin the leaves", mail.getStringExtra(Intent.EXTRA_TEXT));
		ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		File[] recorded = new File(AppUtils.getExternalDataPath(notes) + "/NTX1001/NOTES_Audio").listFiles();
		// The two record taps made exactly one file, so the streams must hold just that file's
		// URI.
		assertArrayEquals(new Uri[] {Uri.fromFile(recorded[0])}, streams.toArray());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String read(File file) throws IOException {
		assertTrue(file + " missing", file.exists());
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
