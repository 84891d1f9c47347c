package com.galvalin.activity;

import android.content.Intent;
import android.view.View;

//onclick for nettext
class UnitListNetTextsClickListener implements View.OnClickListener {
    
    final UnitListDetailActivity activity;

    UnitListNetTextsClickListener(final UnitListDetailActivity activity) {
        this.activity = activity;
    }

    /** On clicking the Net-Texts list item, load all courses of that user */
    public void onClick(View v) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                NetTextsActivity.class);
        intent.putExtra("accountName",
                this.activity.accountName);
        intent.putExtra("statusCode", this.activity.statusCode);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
