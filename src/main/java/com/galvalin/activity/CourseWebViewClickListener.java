/*
 * Opens WebViewActivity over the course detail screen with no extras; the detail screen is not
 * finished, so back returns to it.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick for webview
class CourseWebViewClickListener implements View.OnClickListener {

    final CourseDetailActivity activity;

    CourseWebViewClickListener(final CourseDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                WebViewActivity.class);
        this.activity.startActivity(intent);
    }
}
