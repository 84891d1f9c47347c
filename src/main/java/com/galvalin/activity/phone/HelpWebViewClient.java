package com.galvalin.activity.phone;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpactivity) {
        activity = helpactivity;
    }

    /**
     * Shows the loading view for any URL not containing index.html; returning super keeps the
     * default loading behaviour.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if(s.indexOf("index.html") == -1)
            activity.loadingView.setVisibility(0);
        return super.shouldOverrideUrlLoading(webview, s);
    }
}
