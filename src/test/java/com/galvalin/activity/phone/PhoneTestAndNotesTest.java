/*
 * Robolectric tests of the sample course's quiz and notes on a phone. Each test downloads NTX1001
 * through PhoneCourse.detail, and most then open unit page 1, "Practice". The quiz activity is
 * built from the intent captured from the Tests tab row, because Robolectric records started
 * activities without launching them. The quiz helpers always look up question views through the
 * page the ViewFlipper shows now. The notes helpers write and read files under the course's folder
 * in external data, and check where the app puts each note and which ones it lists.
 */
package com.galvalin.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galvalin.activity.AppHost;
import com.galvalin.activity.GoogleAuthenticateActivity;
import com.galvalin.activity.R;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CourseServer;

/** J29-J35 on a phone: the sample course's quiz taken and submitted, its notes written, recorded, listed and shared. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTestAndNotesTest {

	/** The "Plant quiz" of the sample course's unit "Practice", opened from its Tests tab. */
	private static TestAssesmentActivity openQuiz() throws Exception {
		// Tab 4 of the unit screen is its Tests list, and row 0 is the quiz.
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		PhoneCourse.openUnit(main, 1);
		Intent quiz = PhoneCourse.tapRow(main, PhoneCourse.tab(main, 4), 0);
		return Robolectric.buildActivity(TestAssesmentActivity.class, quiz).setup().get();
	}

	private static View page(Activity test) {
		// Option and question ids are looked up within the shown page, so a lookup reaches the
		// current question's views.
		return ((ViewFlipper) test.findViewById(R.id.question_switcher)).getCurrentView();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tap(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		AppHost.idle();
	}

	private static void choose(Activity test, int option) throws Exception {
		page(test).findViewById(option).performClick();
		AppHost.idle();
	}

	/** The view's rectangle on the screen. */
	private static Rect onScreen(View view) {
		// The Rect runs from the view's top-left screen point plus its size, for example a 30 by
		// 40 view at (10, 20) gives Rect(10, 20, 40, 60).
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes for the layout
	public void takeTest() throws Exception {
		TestAssesmentActivity test = openQuiz();
		// The counter gives answered questions out of three, and it reads "1 of  3" once the
		// second question is answered.
		assertEquals("0 of  3", text(test, R.id.number_question));
		assertEquals("1.What do leaves need?", text(page(test), R.id.mcq_question));
		// the first question's choices on screen, the hint button clear of the "+" button
		assertTrue(AppHost.shownWhole(page(test).findViewById(R.id.option1Check)));
		assertTrue(AppHost.shownWhole(page(test).findViewById(R.id.option2Check)));
		// The hint button must not overlap the "+" button on the screen.
		assertFalse(Rect.intersects(onScreen(page(test).findViewById(R.id.hint_image)), onScreen(test.findViewById(R.id.course_plus))));
		page(test).findViewById(R.id.hint_image).performClick();
		AppHost.idle();
		assertEquals("Hint:Look up", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// the page images with the question regions: question 2's region flips to it, question 1 left blank
		ListView pages = (ListView) test.findViewById(R.id.test_pdf);
		// Two page images are listed, and the first holds two question regions.
		assertEquals(2, pages.getAdapter().getCount());
		ViewGroup regions = (ViewGroup) pages.getChildAt(0).findViewById(R.id.ll_myViews);
		assertEquals(2, regions.getChildCount());
		// An ACTION_DOWN at (1, 1) on the region with view id 1 flips the quiz to question 2.
		regions.findViewById(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppHost.idle();
		assertEquals("2.Roots hold water.", text(page(test), R.id.mcq_question));
		choose(test, R.id.option2Check);
		assertEquals("1 of  3", text(test, R.id.number_question));
		tap(test, R.id.arrow_right);
		((EditText) page(test).findViewById(R.id.answerTxt)).setText("Grass");
		// Setting the text answer on question 3 raises the count to 2, and on the last question
		// the right arrow is hidden.
		assertEquals("2 of  3", text(test, R.id.number_question));
		assertEquals(View.INVISIBLE, test.findViewById(R.id.arrow_right).getVisibility());
		tap(test, R.id.arrow_left);
		// Two left steps from question 3 return to question 1, and answering it makes all three
		// answered.
		tap(test, R.id.arrow_left);
		assertEquals("1.What do leaves need?", text(page(test), R.id.mcq_question));
		choose(test, R.id.option1Check);
		assertEquals("3 of  3", text(test, R.id.number_question));
	}

	@Test
	public void submitTestAfterSignIn() throws Exception {
		TestAssesmentActivity test = openQuiz();
		// Clearing the token before any submission makes the complete submission below go through
		// the sign-in screen.
		AppUtils.collectionInfo.setAuthToken(null); // signed out since the start
		choose(test, R.id.option1Check);
		tap(test, R.id.arrow_right);
		choose(test, R.id.option2Check);
		// Submitting with question 3 unanswered shows "Questions Incomplete", and its negative
		// button closes it so answering can go on.
		tap(test, R.id.submit_test);
		AlertDialog incomplete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Questions Incomplete", shadowOf(incomplete).getTitle().toString());
		incomplete.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tap(test, R.id.arrow_right);
		((EditText) page(test).findViewById(R.id.answerTxt)).setText("Grass");

		// not signed in: the sign-in screen, answered as the host does
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Started activities were cleared just before, so the next started-for-result intent is
		// the sign-in request.
		tap(test, R.id.submit_test);
		ShadowActivity.IntentForResult signIn = shadowOf(test).getNextStartedActivityForResult();
		Activity auth = Robolectric.buildActivity(GoogleAuthenticateActivity.class, signIn.intent).setup().get();
		// The sign-in screen asks for an account by a started-for-result intent, and the test
		// answers it with the host's account.
		ShadowActivity.IntentForResult chooser = shadowOf(auth).getNextStartedActivityForResult();
		shadowOf(auth).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, AppHost.ACCOUNT));
		PhoneTests.until(auth, auth::isFinishing);
		// The toast log is reset only after the sign-in screen has finished, so the toast awaited
		// below comes after the result is handed back.
		ShadowToast.reset();
		shadowOf(test).receiveResult(signIn.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		PhoneTests.until(test, () -> ShadowToast.getLatestToast() != null);
		assertEquals("Test submitted successfully !", ShadowToast.getTextOfLatestToast());
		// One answer is posted per question, in question order, each with the account and exam
		// 501, compared as a string because the map holds plain objects.
		assertEquals(3, CourseServer.answers.size());
		String[] texts = { "Light", "False", "Grass" };
		for (int i = 0; i < 3; i++) {
			Map<String, Object> answer = CourseServer.answers.get(i);
			assertEquals(texts[i], answer.get("answer_text"));
			assertEquals(AppHost.ACCOUNT, answer.get("auth_user"));
			assertEquals("501", String.valueOf(answer.get("exam_id")));
		}
	}

	/** The notes screen that the current fragment's course_notes button opens. */
	private static MyNotesActivity notes(MainActivity main) throws Exception {
		// Recorded starts are cleared before the click, so the next activity started comes from
		// course_notes.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.current().getView().findViewById(R.id.course_notes).performClick();
		return AppHost.next(main);
	}

	private static void type(MyNotesActivity notes, String text) throws Exception {
		((EditText) notes.findViewById(R.id.EditText02)).setText(text);
		AppHost.idle();
	}

	private static String read(File file) throws Exception {
		// Decodes with the platform's default charset.
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static File data(Activity activity) {
		// The course's folder, named by its code, under the external data path.
		return new File(AppUtils.getExternalDataPath(activity), "NTX1001");
	}

	@Test
	public void writeCourseAndUnitNotes() throws Exception {
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		MyNotesActivity course = notes(main);
		assertEquals("Course note: Plants and Light", text(course, R.id.title));
		type(course, "Light makes sugar");
		PhoneCourse.openUnit(main, 1);
		type(notes(main), "Practice daily");
		File notes = new File(data(main), "Notes");
		// The course note is stored as Notes/<code>_<title>.txt, and the note of unit "Practice"
		// is stored as UNIT_Practice/unit_notes.txt.
		assertEquals("Light makes sugar", read(new File(notes, "NTX1001_Plants and Light.txt")));
		assertEquals("Practice daily", read(new File(notes, "UNIT_Practice/unit_notes.txt")));
	}

	/** The notes screen of the sample course's unit "Practice" on its audio tab, with the audio note {@code note} if not null. */
	private static MyNotesActivity audioTab(String note) throws Exception {
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		PhoneCourse.openUnit(main, 1);
		MyNotesActivity notes = notes(main);
		// The note file is created before the audio tab opens, so the tab's list and count include
		// it.
		if (note != null) {
			new File(data(main), note).getParentFile().mkdirs();
			Files.write(new File(data(main), note).toPath(), new byte[] { 1, 2, 3 });
		}
		tap(notes, R.id.notes_audio_id);
		return notes;
	}

	@Test
	public void recordAnAudioNote() throws Exception {
		MyNotesActivity notes = audioTab(null);
		assertEquals("0  Audio Notes", text(notes, R.id.total_audio_notes));
		tap(notes, R.id.record_button);
		// The recorder is a private field of AudioRecordFragment, so reflection is used to read it
		// and reach its shadow.
		java.lang.reflect.Field field = com.galvalin.activity.phone.fragments.AudioRecordFragment.class.getDeclaredField("recorder");
		field.setAccessible(true);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(notes.audioFragment));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
		File file = new File(recorder.getOutputPath());
		// The recording goes to NOTES_Audio/UNIT_Practice, named after the course title with
		// underscores for spaces, a number and ".mp4", though its output format is 3GPP.
		assertEquals(new File(data(notes), "NOTES_Audio/UNIT_Practice"), file.getParentFile());
		assertTrue(file.getName().matches("Plants_and_Light_\\d+\\.mp4"));
		Files.write(file.toPath(), new byte[] { 1, 2, 3 }); // what the microphone gave

		// A second tap stops the recorder, which drops back to its initial state, and the list
		// then holds the recorded file first.
		tap(notes, R.id.record_button);
		assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
		assertEquals("1  Audio Notes", text(notes, R.id.total_audio_notes));
		assertEquals(file, ((ListView) notes.findViewById(R.id.audio_list)).getAdapter().getItem(0));
	}

	@Test
	public void leavingTheAudioTabWhileRecordingStopsTheRecorder() throws Exception {
		MyNotesActivity notes = audioTab(null);
		tap(notes, R.id.record_button);
		ShadowToast.reset();
		// Switching to the all-notes tab during a recording stops it with a toast.
		tap(notes, R.id.all_notes_id);
		assertEquals("Recorder stopped.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playAndDeleteAnAudioNote() throws Exception {
		// Every media source reports a duration of 5000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		String note = "NOTES_Audio/UNIT_Practice/Plants_and_Light_1.mp4";
		MyNotesActivity notes = audioTab(note);
		assertEquals("1  Audio Notes", text(notes, R.id.total_audio_notes));
		ListView list = (ListView) notes.findViewById(R.id.audio_list);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.play_button).performClick();
		// After 2100 ms of playback the timer reads "0:02", and the 5000 ms total reads "0:05".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals("0:02", text(row, R.id.audio_play_timer));
		assertEquals("0:05", text(row, R.id.audio_total_timer));

		row.findViewById(R.id.notes_delete).performClick();
		AppHost.idle();
		// Confirming with the positive button deletes the file and resets the count to 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertFalse(new File(data(notes), note).exists());
		assertEquals("0  Audio Notes", text(notes, R.id.total_audio_notes));
	}

	@Test
	public void allNotesListedAndOneOpened() throws Exception {
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		PhoneCourse.openUnit(main, 1);
		File notesDir = new File(data(main), "Notes");
		// Writes notes at three levels: the course, unit Seeing_light and its item Leaves.
		new File(notesDir, "UNIT_Seeing_light/UNIT_ITEM_Leaves").mkdirs();
		Files.write(new File(notesDir, "NTX1001_Plants and Light.txt").toPath(), "Course words\nmore".getBytes());
		Files.write(new File(notesDir, "UNIT_Seeing_light/unit_notes.txt").toPath(), "Unit words".getBytes());
		Files.write(new File(notesDir, "UNIT_Seeing_light/UNIT_ITEM_Leaves/unit_item_notes.txt").toPath(), "Item words".getBytes());
		MyNotesActivity notes = notes(main);
		tap(notes, R.id.all_notes_id);
		ViewGroup rows = (ViewGroup) notes.findViewById(R.id.all_notes_container);
		// The rows come in the order course, unit, item; each shows only the note's first line
		// plus a newline, so "Course words\nmore" appears as "Course words\n".
		assertEquals(3, rows.getChildCount());
		String[][] shown = { { "Course :Plants and Light", "Course words\n" }, { "Unit :Seeing_light", "Unit words\n" },
				{ "Item :Leaves", "Item words\n" } };
		for (int i = 0; i < 3; i++) {
			assertEquals(shown[i][0], text(rows.getChildAt(i), R.id.title_description));
			assertEquals(shown[i][1], text(rows.getChildAt(i), R.id.notes_description));
		}
		// Tapping the unit row loads that note into the editor and titles it by the unit.
		rows.getChildAt(1).findViewById(R.id.all_notes_unit_lenear_layout).performClick();
		AppHost.idle();
		assertEquals("Unit note: Seeing_light", text(notes, R.id.title));
		assertEquals("Unit words\n", text(notes, R.id.EditText02));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes for the layout
	public void shareNotesWithAudio() throws Exception {
		MainActivity main = PhoneCourse.detail(1001, "NTX1001");
		MyNotesActivity notes = notes(main);
		for (int id : new int[] { R.id.all_notes_id, R.id.notes_audio_id, R.id.see_asset_id, R.id.share_id, R.id.note_closed_id }) {
			// All five toolbar buttons must be shown whole, with real text sizes.
			assertTrue(notes.getResources().getResourceEntryName(id), AppHost.shownWhole(notes.findViewById(id)));
		}
		type(notes, "hi\nthere");
		// Notes opened from the course detail take the audio straight under NOTES_Audio, not a
		// unit folder.
		File audio = new File(data(main), "NOTES_Audio/Plants_and_Light_1.mp4");
		audio.getParentFile().mkdirs();
		Files.write(audio.toPath(), new byte[] { 1 });
		tap(notes, R.id.share_id);
		// Share starts a chooser wrapping a send-multiple intent with the typed text and exactly
		// one stream, the audio file's path.
		Intent chooser = shadowOf(notes).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals("hi\nthere", send.getStringExtra(Intent.EXTRA_TEXT));
		ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, streams.size());
		assertEquals(audio.getPath(), streams.get(0).getPath());
	}
}
