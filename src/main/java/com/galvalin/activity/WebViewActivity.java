/*
 * Opens a fixed page in a WebView with JavaScript, content access, app cache and multiple windows
 * enabled. It records the feedback screen name on the analytics tracker and sends an app view in
 * onStart.
 */
package com.galvalin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.data.AppUtils;

/**
 * Shows the contact page in a WebView.
 */
public class WebViewActivity extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		webView = (WebView) findViewById(R.id.webview);

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://www.courseware.example/contact/get-in-touch");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		
		MainControllerApplication.getTracker().set("&cd",AppUtils.feedbackScreen);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen instead of stepping back through the WebView's history.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			WebViewActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
	}
}
