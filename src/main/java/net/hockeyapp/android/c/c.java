package net.hockeyapp.android.c;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import net.hockeyapp.android.r;
import net.hockeyapp.android.d.e;

import org.json.JSONArray;

class c implements DialogInterface.OnClickListener {
    /**
     * The owner whose pending reports are handled.
     */
    final a_2 b;

    /**
     * The pending reports.
     */
    final JSONArray a;

    c(a_2 crashDialog, JSONArray pendingCrashArray) {
        this.b = crashDialog;
        this.a = pendingCrashArray;
    }

    /**
     * Clears the stored list when the owner asks for it, then hands the pending reports
     * on either directly or through the fallback path.
     * @param dialog the calling Dialog
     * @param which  the button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (b.b()) {
            // Stores an empty JSON array before the reports are handed on.
            e.a(b.c, "[]");
        }

        // The weak reference lets the check below run without keeping b.c reachable.
        final WeakReference weakRefContext = new WeakReference(b.c);
        if (r.a() && r.a(weakRefContext)) {
            b.d(a);
        } else {
            b.a(a, false);
        }
    }
}
