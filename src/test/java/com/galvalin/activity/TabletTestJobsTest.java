/*
 * Runs tablet tests of taking and submitting the sample course's "Plant quiz". openQuiz goes from
 * app start through the "Practice" unit to the quiz screen. The helpers read the current question
 * page of the question_switcher flipper and the progress text, and drive answers and touches on
 * the page images. takeTest checks the layout and navigation across both halves of the screen.
 * submitTest checks the incomplete warning, a failed attempt and the answers the course server
 * receives.
 */
package com.galvalin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CourseServer;

/** J29 and J30 on the tablet: the sample course's "Plant quiz" taken and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class TabletTestJobsTest {

	private Activity openQuiz() throws Exception {
		Activity items = TabletCourse.unit(TabletCourse.units(), "Practice");
		TabletCourse.tap(items.findViewById(R.id.unit_item), "Plant quiz");
		return AppHost.next(items);
	}

	private static View page(Activity test) {
		// The flipper shows one question page at a time; its current child holds that question's
		// controls.
		return ((ViewFlipper) test.findViewById(R.id.question_switcher)).getCurrentView();
	}

	private static String progress(Activity test) {
		return ((TextView) test.findViewById(R.id.number_question)).getText().toString();
	}

	private static void choose(Activity test, int option) throws Exception {
		// The id is looked up in the current page, not the whole activity, so the click hits the
		// shown question's option.
		page(test).findViewById(option).performClick();
		AppHost.idle();
	}

	/** The region of question {@code question} on the first page, scrolled on screen and touched at its middle, as a finger does. */
	private static void touchRegion(Activity test, int question) throws Exception {
		ListView pages = test.findViewById(R.id.test_pdf);
		// The offset is 10 minus the region's top inside ll_myViews, which lifts the region near
		// the list's top. For example, a region at top 400 gives an offset of -390.
		pages.setSelectionFromTop(0, 10 - ((ViewGroup) pages.getChildAt(0).findViewById(R.id.ll_myViews)).getChildAt(question).getTop());
		AppHost.idle();
		// The region is looked up again after idling because scrolling may rebind the list's rows.
		View region = ((ViewGroup) pages.getChildAt(0).findViewById(R.id.ll_myViews)).getChildAt(question);
		assertTrue(AppHost.shownWhole(region));
		int[] at = new int[2];
		region.getLocationOnScreen(at);
		float x = at[0] + region.getWidth() / 2f;
		float y = at[1] + region.getHeight() / 2f;
		View window = test.getWindow().getDecorView();
		// A down and an up at the region's centre, sent to the window root, travel the normal
		// touch path just as a tap would.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		AppHost.idle();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes for the layout
	@Config(qualifiers = "+w960dp-h600dp")
	public void takeTest() throws Exception {
		Activity test = openQuiz();
		// No question is answered yet out of 3. The text is compared exactly, double space
		// included.
		assertEquals("0 of  3", progress(test));
		assertEquals(2, ((ListView) test.findViewById(R.id.test_pdf)).getAdapter().getCount());
		// the first page across the whole screen, the first question's controls whole below it
		AppHost.idle();
		View image = ((ListView) test.findViewById(R.id.test_pdf)).getChildAt(0).findViewById(R.id.iv_test_page);
		Rect shown = new Rect();
		// The first page image must be visible at its full width.
		assertTrue(image.getGlobalVisibleRect(shown) && shown.width() == image.getWidth());
		for (View control : new View[] { page(test).findViewById(R.id.option1Check), page(test).findViewById(R.id.option2Check),
				page(test).findViewById(R.id.hint_image), test.findViewById(R.id.arrow_right), test.findViewById(R.id.submit_test) }) {
			assertTrue(AppHost.shownWhole(control));
		}

		// The first answer moves progress to 1 of 3, and the hint icon then shows that question's
		// hint in a dialog.
		choose(test, R.id.option1Check);
		assertEquals("1 of  3", progress(test));
		page(test).findViewById(R.id.hint_image).performClick();
		AppHost.idle();
		assertEquals("Hint:Look up", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		test.findViewById(R.id.arrow_right).performClick();
		AppHost.idle();
		assertEquals("2.Roots hold water.", ((TextView) page(test).findViewById(R.id.mcq_question)).getText().toString());
		choose(test, R.id.option2Check);
		test.findViewById(R.id.arrow_right).performClick();
		AppHost.idle();
		((EditText) page(test).findViewById(R.id.answerTxt)).setText("Grass");
		assertEquals("3 of  3", progress(test));
		// On the last question the right arrow is hidden but keeps its layout space.
		assertEquals(View.INVISIBLE, test.findViewById(R.id.arrow_right).getVisibility());

		test.findViewById(R.id.arrow_left).performClick();
		AppHost.idle();
		assertEquals("2.Roots hold water.", ((TextView) page(test).findViewById(R.id.mcq_question)).getText().toString());
		// Touching question 0's region on the page image must bring the question pages back to
		// question 1.
		touchRegion(test, 0);
		assertEquals("1.What do leaves need?", ((TextView) page(test).findViewById(R.id.mcq_question)).getText().toString());
	}

	/** Page images of another test whose number begins with this one's are not counted as its pages. */
	@Test
	public void pagesOfAnotherTestAreLeftOut() throws Exception {
		Activity items = TabletCourse.unit(TabletCourse.units(), "Practice");
		File content = new File(AppUtils.getExternalDataPath(items), TabletCourse.CODE + "/Content");
		// The copy 5011_1.jpg begins with 501 like the quiz's own images, yet the page count must
		// stay 2.
		Files.copy(new File(content, "501_1.jpg").toPath(), new File(content, "5011_1.jpg").toPath());
		TabletCourse.tap(items.findViewById(R.id.unit_item), "Plant quiz");
		Activity test = AppHost.next(items);
		assertEquals(2, ((ListView) test.findViewById(R.id.test_pdf)).getAdapter().getCount());
	}

	@Test
	public void submitTest() throws Exception {
		Activity test = openQuiz();
		choose(test, R.id.option1Check);
		test.findViewById(R.id.arrow_right).performClick();
		AppHost.idle();
		choose(test, R.id.option1Check);

		// With question 3 unanswered, submitting warns; the negative button returns without
		// sending anything.
		test.findViewById(R.id.submit_test).performClick();
		AppHost.idle();
		AlertDialog incomplete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Questions Incomplete", shadowOf(incomplete).getTitle().toString());
		incomplete.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertTrue(CourseServer.answers.isEmpty());

		test.findViewById(R.id.arrow_right).performClick();
		AppHost.idle();
		((EditText) page(test).findViewById(R.id.answerTxt)).setText("Grass");
		// a tap while the server is down fails; the next one, with the server back, submits
		CourseServer.stop();
		test.findViewById(R.id.submit_test).performClick();
		CourseServer.start();
		// Toasts are reset so the wait below sees only the toast from the second submit.
		ShadowToast.reset();
		test.findViewById(R.id.submit_test).performClick();
		// Up to 200 idle rounds, about 10 s of sleeps, wait for the result toast.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			AppHost.idle();
		}
		assertEquals("Test submitted successfully !", ShadowToast.getTextOfLatestToast());
		assertEquals(3, CourseServer.answers.size());
		// Answers arrive in question order: "Light" and "True" from option 1 of questions 1 and 2,
		// then the typed "Grass".
		String[] texts = {"Light", "True", "Grass"};
		for (int i = 0; i < 3; i++) {
			Map<String, Object> answer = CourseServer.answers.get(i);
			assertEquals(texts[i], answer.get("answer_text"));
			assertEquals(AppHost.ACCOUNT, answer.get("auth_user"));
			assertEquals("501", String.valueOf(answer.get("exam_id")));
		}
	}
}
