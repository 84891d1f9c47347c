package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//On click for webView
class UnitListWebViewClickListener implements View.OnClickListener {

    final UnitListDetailActivity activity;

    UnitListWebViewClickListener(final UnitListDetailActivity activity) {
        this.activity = activity;
    }

    /** On clicking the WebView list item, open the web view */
    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                WebViewActivity.class);
        this.activity.startActivity(intent);
    }
}
