package net.hockeyapp.android.c;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.hockeyapp.android.d.e;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plain stand-in for the crash report task (an outside service that can't run here): asks
 * whether to send the pending reports of the store (d.e); sending appends them as one line to
 * the file crash_reports_sent.json in the activity's files folder.
 */
public class a_2 {

	final Activity c;
	private final boolean caching;

	/** caching: whether the store is cleared when the reports are sent. */
	public a_2(Activity activity, boolean caching) {
		this.c = activity;
		this.caching = caching;
	}

	/** Shows the dialog for the pending reports, if there are any. */
	public void a() throws JSONException {
		JSONArray reports = new JSONArray(e.a(c));
		if (reports.length() > 0) {
			new AlertDialog.Builder(c).setTitle("Crash reports")
					.setMessage(reports.length() + " crash reports to send")
					.setPositiveButton("Send", new c(this, reports)).show();
		}
	}

	boolean b() {
		return caching;
	}

	void d(JSONArray reports) {
		a(reports, false);
	}

	void a(JSONArray reports, boolean finish) {
		try (FileWriter out = new FileWriter(new File(c.getFilesDir(),
				"crash_reports_sent.json"), true)) {
			out.write(reports + "\n");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (finish) {
			c.finish();
		}
	}
}
