package com.galvalin.activity.phone;

import android.app.ActionBar;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.vo.CourseVO;
import com.galvalin.activity.phone.vo.UnitVO;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

/**
 * Shows an html item in a WebView: the unit's text file (or its file) from the course's Content
 * folder.
 */
public class HtmlViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.viewtitle_actionbar);
		((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));

		UnitVO unit = getIntent().getParcelableExtra("unit");
		CourseVO course = getIntent().getParcelableExtra("course");
		// Example: a null text file name, file name "a.html" and course code "BIO1" load <external
		// data path>/BIO1/Content/a.html.
		String name = unit.getTextFileName() == null ? unit.getFileName() : unit.getTextFileName();
		File file = new File(AppUtils.getExternalDataPath(this) + "/" + course.getCode() + "/Content", name);
		((WebView) findViewById(R.id.webview)).loadUrl(Uri.fromFile(file).toString());
	}
}
