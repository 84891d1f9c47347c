/*
 * Exam screen that hosts a PDF question fragment and an answer-selection fragment declared in its
 * layout, and links each one to the other. It records the exam-viewer screen name on the analytics
 * tracker and sends an app view in onStart. Back closes the screen directly.
 */
package com.galvalin.activity;

import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;


import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.bean.Exam_Questions;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.TestPdfQuestionFragment;
import com.ralnoro.nettext.fragments.TestSelectAnswerFragment;

import java.util.ArrayList;

public class TestAssesmentActivity extends BaseActionBarActivity {
	private ArrayList<Exam_Questions> examQuestions = new ArrayList<Exam_Questions>();
	private TestPdfQuestionFragment pdfFragment;
	private TestSelectAnswerFragment selectAnswerFragment;

	@Override
	protected void setupContent() {
		setContentView(R.layout.test_assesment_fragment);
		FragmentManager fragmentmanager = getFragmentManager();

		pdfFragment = (TestPdfQuestionFragment) fragmentmanager
				.findFragmentById(R.id.test_pdf);
		selectAnswerFragment = (TestSelectAnswerFragment) fragmentmanager
				.findFragmentById(R.id.test_select_mcq);

		// The fragments are linked in both directions, so both ids must exist in
		// test_assesment_fragment; if either lookup returns null, this throws.
		selectAnswerFragment.setListener(pdfFragment);
		pdfFragment.setListener(selectAnswerFragment);

		MainControllerApplication.getTracker().set("&cd",
				AppUtils.examViewerScreen);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.my_course_menu, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen outright and does not call super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			TestAssesmentActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MainControllerApplication.getTracker().send(MapBuilder
				.createAppView().build());
	}

}
