/*
 * Shows a unit's HTML page from storage in a WebView. The Course chosen by "item_number" from
 * UnitListFragment.visibleUnits gives the file name through getLayout().getStyle(). That file is
 * looked up under <data path>/<code>/Content and loaded as a file URL. The back key closes the
 * screen.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnoro.nettext.bean.Course;
import com.ralnoro.nettext.data.AppUtils;
import com.ralnoro.nettext.fragments.UnitListFragment;

import java.io.File;

public class HtmlViewActivity extends Activity {

	private Course item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.viewtitle_actionbar);
		String code = getIntent().getStringExtra("code");
		// An absent "item_number" extra reads as 0, the first visible unit. -1 names no item, so
		// the screen closes.
		int position = getIntent().getIntExtra("item_number", 0);
		if (position != -1) {
			item = UnitListFragment.visibleUnits.get(position);
		} else {
			finish();
			return;
		}

		// actionbar_title lives in the custom action bar view set above, so this lookup only finds
		// it after setCustomView.
		TextView actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
		actionbarTitle.setText(getIntent().getStringExtra("title"));
		// The URL has the form file:///<data path>/<code>/Content/<layout file>.
		File file = new File(AppUtils.getExternalDataPath(HtmlViewActivity.this) + "/"
				+ code + "/Content", item.getLayout().getStyle());
		WebView html = (WebView) findViewById(R.id.webview);

		html.loadUrl("file://" + file);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key after finishing, so the default handling does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
