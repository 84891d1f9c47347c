/*
 * Opens WebViewActivity on top of the search results screen without extras; the search screen is
 * not finished, so back returns to it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick event that opens the web view
class OpenWebViewClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    OpenWebViewClickListener(final SearchResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent i = new Intent(this.activity.getApplicationContext(),
                WebViewActivity.class);
        this.activity.startActivity(i);
    }
}
