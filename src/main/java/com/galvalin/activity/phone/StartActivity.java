/*
 * Shows the recent courses and units returned by the course database and sends each of three
 * buttons to another screen. onCreate registers this activity once as the single click listener
 * for all three buttons. onResume rebuilds both list adapters from new database queries each time
 * the screen comes back to the front.
 */
package com.galvalin.activity.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.adapters.RecentCourseAdapter;
import com.galvalin.activity.phone.adapters.RecentUnitAdapter;
import com.ralnoro.nettext.data.CourseDatabase;

/**
 * Phone start screen: the recently viewed courses and units, and the way on to the collections
 * (MainActivity, with the account extras), the settings and the help.
 */
public class StartActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.start_btn_browse).setOnClickListener(this);
		findViewById(R.id.start_btn_settings).setOnClickListener(this);
		findViewById(R.id.start_btn_help).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Building the adapters here rather than in onCreate means that returning from another
		// screen shows the database's current recent lists.
		CourseDatabase db = CourseDatabase.getInstance(this);
		((ListView) findViewById(R.id.start_recent_courses)).setAdapter(new RecentCourseAdapter(this, db.getRecentCourses()));
		((ListView) findViewById(R.id.start_recent_units)).setAdapter(new RecentUnitAdapter(this, db.getRecentUnits()));
	}

	@Override
	public void onClick(View v) {
		// Any click that is neither browse nor settings opens the help screen. Only the browse
		// intent carries over all of this activity's launch extras.
		if (v.getId() == R.id.start_btn_browse)
			startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
		else if (v.getId() == R.id.start_btn_settings)
			startActivity(new Intent(this, SettingActivity.class));
		else
			startActivity(new Intent(this, HelpActivity.class));
	}
}
