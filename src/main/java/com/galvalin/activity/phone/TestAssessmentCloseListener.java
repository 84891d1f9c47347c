/*
 * Click handler that closes the TestAssesmentActivity it was given by calling finish on it.
 */
package com.galvalin.activity.phone;

import android.view.View;

class TestAssessmentCloseListener implements android.view.View.OnClickListener {

    final TestAssesmentActivity activity;

    TestAssessmentCloseListener(TestAssesmentActivity testassesmentactivity) {
        activity = testassesmentactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
