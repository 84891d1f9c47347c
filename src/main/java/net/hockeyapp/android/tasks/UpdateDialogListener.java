package net.hockeyapp.android.tasks;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import net.hockeyapp.android.UpdateManager;
import net.hockeyapp.android.utils.VersionCache;

import org.json.JSONArray;

class UpdateDialogListener implements DialogInterface.OnClickListener {
    /**
     * The task whose update information is shown.
     */
    final CheckUpdateTask task;

    /**
     * The versions to show.
     */
    final JSONArray updateInfo;

    UpdateDialogListener(CheckUpdateTask task, JSONArray updateInfo) {
        this.task = task;
        this.updateInfo = updateInfo;
    }

    /**
     * Clears the cached versions when the task asks for it, then shows them either as a
     * fragment on a tablet or through the update intent.
     * @param dialog the calling Dialog
     * @param which  the button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task.getCachingEnabled()) {
            // Stores an empty JSON array before the versions are shown.
            VersionCache.setVersionInfo(task.activity, "[]");
        }

        // The weak reference lets the check below run without keeping task.activity reachable.
        final WeakReference weakRefContext = new WeakReference(task.activity);
        if (UpdateManager.fragmentsSupported() && UpdateManager.runsOnTablet(weakRefContext)) {
            task.showUpdateFragment(updateInfo);
        } else {
            task.startUpdateIntent(updateInfo, false);
        }
    }
}
