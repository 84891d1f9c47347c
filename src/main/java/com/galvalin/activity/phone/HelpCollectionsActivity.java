/*
 * Fills the shared overlay layout with the collections help text. The text view is the whole tap
 * target, and a HelpClickListener given this activity handles the tap.
 */
package com.galvalin.activity.phone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvalin.activity.R;

/**
 * Help over the collections screen; a tap closes it.
 */
public class HelpCollectionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_overlay);
		TextView text = (TextView) findViewById(R.id.help_text);
		text.setText("Swipe sideways for the collections and up or down for their courses; tap a course for its details. Pick a school in the list to see its collections.");
		text.setOnClickListener(new HelpClickListener(this));
	}
}
