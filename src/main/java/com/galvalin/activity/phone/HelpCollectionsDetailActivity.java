package com.galvalin.activity.phone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvalin.activity.R;

/**
 * Help over a screen opened from the collections (search, results, course, my courses); a tap
 * closes it.
 */
public class HelpCollectionsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_overlay);
		TextView text = (TextView) findViewById(R.id.help_text);
		text.setText("Search finds courses by keyword, grade, subject and collection, or adds one by its code. In My Courses tap courses to select them, then sync or remove them.");
		text.setOnClickListener(new HelpDetailClickListener(this));
	}
}
