package com.galvalin.activity.phone;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.fragments.AllNotesFragment;
import com.galvalin.activity.phone.fragments.AudioRecordFragment;
import com.galvalin.activity.phone.fragments.NotesFragment;

/**
 * Notes of a course (FOR_SCREEN 0), a unit (1) or an item (2): the text note editor first, then
 * the all-notes and audio tabs, share, close and exit in the action bar. The fragments read this
 * screen's intent, so opening another note rewrites its extras.
 */
public class MyNotesActivity extends Activity {

	Fragment notesFragment;
	AudioRecordFragment audioFragment;
	AllNotesFragment allNotesFragment;
	ImageButton allNotesTab;
	ImageButton audioTab;
	String courseCode;
	/** The course note's name after "<courseCode>_", as NotesFragment writes it: the title extra. */
	String unitTitleSlug;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_notes);
		courseCode = getIntent().getStringExtra("course_code");
		unitTitleSlug = getIntent().getStringExtra("title");
		titleView = (TextView) findViewById(R.id.title);
		allNotesTab = (ImageButton) findViewById(R.id.all_notes_id);
		allNotesTab.setOnClickListener(new AllNotesTabClickListener(this));
		audioTab = (ImageButton) findViewById(R.id.notes_audio_id);
		audioTab.setOnClickListener(new AudioTabClickListener(this));
		findViewById(R.id.share_id).setOnClickListener(new ShareNotesClickListener(this));
		findViewById(R.id.see_asset_id).setOnClickListener(new NotesCloseClickListener(this));
		findViewById(R.id.note_closed_id).setOnClickListener(new NotesExitClickListener(this));
		showTitle();
		notesFragment = new NotesFragment();
		getFragmentManager().beginTransaction().add(R.id.fragment_container, notesFragment).commit();
	}

	private void showTitle() {
		int screenType = getIntent().getIntExtra("FOR_SCREEN", -1);
		String[] kinds = { "Course note:  ", "Unit note:  ", "Item note:  " };
		if (screenType >= 0 && screenType < kinds.length) {
			titleView.setText(Html.fromHtml("<b>" + kinds[screenType] + "</b>"
					+ getIntent().getStringExtra(screenType == 0 ? "title" : "unit_title")));
		}
	}

	/**
	 * Opens the text note of a row of all notes: type 0 the course note, 1 the unit note of
	 * name, 2 the item note of name.
	 */
	public void openNote(String name, int type) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (Fragment shown : new Fragment[] { notesFragment, audioFragment, allNotesFragment }) {
			if (shown != null) {
				transaction.detach(shown);
			}
		}
		audioFragment = null;
		allNotesFragment = null;
		getIntent().putExtra("FOR_SCREEN", type);
		if (type != 0) {
			getIntent().putExtra("unit_title", name);
		}
		showTitle();
		allNotesTab.setBackgroundResource(R.drawable.ic_all_notes);
		allNotesTab.setImageResource(android.R.color.transparent);
		notesFragment = new NotesFragment();
		transaction.add(R.id.fragment_container, notesFragment);
		transaction.commit();
	}
}
