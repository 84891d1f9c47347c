/*
 * Moves from the unit list screen to MyCourseActivity with the account name and status code as
 * extras, so the next screen starts with the same login state.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick for mycourse
class UnitListMyCourseClickListener implements View.OnClickListener {

    final UnitListDetailActivity activity;

    UnitListMyCourseClickListener(final UnitListDetailActivity activity) {
        this.activity = activity;
    }

    /** On clicking the My-Course list item, load all My-Courses */
    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                MyCourseActivity.class);
        intent.putExtra("accountName", this.activity.accountName);
        intent.putExtra("statusCode", this.activity.statusCode);
        this.activity.startActivity(intent);
        // Finishing drops the unit list screen from the back stack.
        this.activity.finish();
    }
}
