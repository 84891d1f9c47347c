package com.galvalin.activity.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.prefs.PreferenceHelper;

/**
 * The terms, shown on the first run; accepting them is stored and leads on to StartActivity.
 */
public class TermsActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		findViewById(R.id.terms_accept).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		PreferenceHelper.saveBoolean(this, "isFirstTime", false);
		startActivity(new Intent(this, StartActivity.class).putExtras(getIntent()));
		finish();
	}
}
