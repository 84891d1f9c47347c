package net.hockeyapp.android.tasks;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.hockeyapp.android.utils.VersionCache;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plain stand-in for the update check (an outside service that can't run here): asks whether to
 * show the versions kept in VersionCache; showing appends them as one line to the file
 * updates_shown.json in the activity's files folder.
 */
public class CheckUpdateTask {

	final Activity activity;
	private final boolean cachingEnabled;

	/** cachingEnabled: whether the cache is cleared when the versions are shown. */
	public CheckUpdateTask(Activity activity, boolean cachingEnabled) {
		this.activity = activity;
		this.cachingEnabled = cachingEnabled;
	}

	/** Shows the dialog for the cached versions, if there are any. */
	public void showDialog() throws JSONException {
		JSONArray versions = new JSONArray(VersionCache.getVersionInfo(activity));
		if (versions.length() > 0) {
			new AlertDialog.Builder(activity).setTitle("Update available")
					.setMessage(versions.length() + " new versions")
					.setPositiveButton("Show", new UpdateDialogListener(this, versions)).show();
		}
	}

	boolean getCachingEnabled() {
		return cachingEnabled;
	}

	void showUpdateFragment(JSONArray versions) {
		startUpdateIntent(versions, false);
	}

	void startUpdateIntent(JSONArray versions, Boolean finish) {
		try (FileWriter out = new FileWriter(new File(activity.getFilesDir(),
				"updates_shown.json"), true)) {
			out.write(versions + "\n");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (finish) {
			activity.finish();
		}
	}
}
