/*
 * Creating an instance shows a dialog-themed alert at once, with the message and an OK button that
 * dismisses it; the object keeps no reference to the dialog.
 */
package com.galvalin.activity.phone.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.galvalin.activity.R;

public class MessageDialog {
    public MessageDialog(Context mContext, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_Dialog));
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, new DismissListener(this));
        builder.show();
    }
}
