/*
 * Web view client for HelpActivity that shows the activity's loading view when a requested URL
 * does not contain "index.html".
 */
package com.galvalin.activity.phone;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpactivity) {
        activity = helpactivity;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if(url.indexOf("index.html") == -1)
            activity.loadingView.setVisibility(View.VISIBLE);
        // Returns the superclass result, so the WebView still loads the URL itself.
        return super.shouldOverrideUrlLoading(webview, url);
    }
}
