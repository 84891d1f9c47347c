/*
 * Hosts two fragments declared in the layout, one for the page images and one for choosing
 * answers. Each fragment is set as the other's listener, so either side can reach the other. The
 * analytics screen name is set once at creation, and a screen view is sent on every start.
 */
package com.galvalin.activity.phone;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import com.galvalin.activity.MainControllerApplication;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.fragments.TestPdfQuestionFragment;
import com.galvalin.activity.phone.fragments.TestSelectAnswerFragment;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;

/**
 * A test item: the page images with the question regions above, the questions and answers below,
 * each following the other, and a close button.
 */
public class TestAssesmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_assesment_phone);
		FragmentManager fragmentManager = getFragmentManager();
		TestPdfQuestionFragment pdfFragment = (TestPdfQuestionFragment) fragmentManager.findFragmentById(R.id.test_pdf);
		TestSelectAnswerFragment selectAnswerFragment = (TestSelectAnswerFragment) fragmentManager
				.findFragmentById(R.id.test_select_mcq);
		// Both fragments must exist once setContentView has run, because they come from the
		// layout; if either is missing, one of these two calls throws a NullPointerException.
		selectAnswerFragment.setListener(pdfFragment);
		pdfFragment.setListener(selectAnswerFragment);
		findViewById(R.id.test_close).setOnClickListener(new TestAssessmentCloseListener(this));
		MainControllerApplication.getTracker().set("&cd", AppUtils.examViewerScreen);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The screen name set in onCreate stays on the tracker, so each start, including a return
		// from the background, records a view of this screen.
		MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
	}
}
