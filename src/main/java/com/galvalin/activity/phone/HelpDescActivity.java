/*
 * Fills the shared overlay layout with the course-details help and makes the text itself the tap
 * target. The activity handles the tap in its own onClick.
 */
package com.galvalin.activity.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvalin.activity.R;

/**
 * One-time help over the course details; a tap closes it.
 */
public class HelpDescActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_overlay);
		TextView text = (TextView) findViewById(R.id.help_text);
		text.setText("Swipe the pages to see the units; tap one to open it. + shows the calendar, notes and download buttons.");
		text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Finishing uncovers the screen that the overlay was drawn over.
		finish();
	}
}
