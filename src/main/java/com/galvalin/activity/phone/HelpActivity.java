package com.galvalin.activity.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galvalin.activity.R;

/**
 * The help pages (assets/help/index.html and the pages it links), with a loading view for
 * pages other than the index.
 */
public class HelpActivity extends Activity {

	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		loadingView = findViewById(R.id.help_loading);
		WebView web = (WebView) findViewById(R.id.help_web);
		web.setWebViewClient(new HelpWebViewClient(this));
		web.loadUrl("file:///android_asset/help/index.html");
	}
}
