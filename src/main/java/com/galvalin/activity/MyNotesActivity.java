/*
 * Shows a notes screen for a course, unit or item, chosen by the "FOR_SCREEN" extra. onCreate
 * reads the extras and adds a NotesFragment. onCreateOptionsMenu writes the heading into the
 * action view's title and gives this activity to the listeners of the audio, all-notes, see-asset,
 * close and share buttons. showNote later swaps in a new NotesFragment when another item is shown.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.fragments.NotesFragment;
import com.ralnoro.nettext.data.AppUtils;

public class MyNotesActivity extends Activity {
    private int screenType;
    String courseCode;
    private TextView titleView;
    private String unitTitle;
    String noteName;
    NotesFragment notesFragment;
    com.ralnoro.nettext.fragments.AllNotesFragment allNotesFragment;
    /**
     * Not assigned in this class; showNote detaches it when it is non-null.
     */
    com.ralnoro.nettext.fragments.AudioRecordFragment audioFragment;
    ImageButton audioTab;
    ImageButton allNotesTab;

    private void addFragment() {
        notesFragment = new NotesFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, notesFragment);
        fragmentTransaction.commit();
    }

    /**
     * Puts a fresh NotesFragment in place for another item and resets the all-notes icon. An open
     * audio fragment is detached in the same transaction. titleView and allNotesTab come from
     * onCreateOptionsMenu, so the menu must exist first. The screenType parameter shadows the
     * field, which keeps its value from the intent.
     */
    public void showNote(String itemTitle, int screenType) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (null != audioFragment) {
            fragmentTransaction.detach(audioFragment);
            audioFragment = null;
        }
        // Any value other than 0, 1 or 2 leaves the current heading in place.
        switch (screenType) {
            case 0:
                titleView.setText(Html.fromHtml("<b>Course note:  </b>" + itemTitle));
                break;
            case 1:
                titleView.setText(Html.fromHtml("<b>Unit note:  </b> " + itemTitle));
                break;
            case 2:
                titleView.setText(Html.fromHtml("<b>Item note:  </b> " + itemTitle));
                break;
        }
        allNotesTab.setImageResource(R.drawable.all_notes);
        notesFragment = new NotesFragment();
        // replace removes any fragment in the container, such as an all-notes view, and adds the
        // new NotesFragment in the same commit as the audio detach.
        fragmentTransaction.replace(R.id.fragment_container, notesFragment);
        fragmentTransaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ActionBar actionBar = getActionBar();
        noteName = getIntent().getStringExtra("title");
        // Defaults to -1 when the extra is missing; no heading case matches -1, so the title view
        // keeps its layout text. MyCourseUnitListActivity sends 0 for the course and 1 for a unit.
        screenType = getIntent().getIntExtra("FOR_SCREEN", -1);
        courseCode = getIntent().getStringExtra("course_code");
        unitTitle = getIntent().getStringExtra("unit_title");
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bg_kindle));
        // The home icon and activity title are hidden; the heading shows through the title view in
        // the menu's action view.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        addFragment();
        MainControllerApplication.getTracker().set("&cd", AppUtils.notesScreen);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.notes_menu, menu);
        titleView = (TextView) menu.getItem(0).getActionView().findViewById(R.id.title);
        // The label is bold through Html.fromHtml and the note name follows it. With FOR_SCREEN 1
        // and title "Cells" the heading reads "Unit note:" in bold, then "Cells".
        switch (screenType) {
            case 0:
                titleView.setText(Html.fromHtml("<b>Course note:  </b>" + noteName));
                break;
            case 1:
                titleView.setText(Html.fromHtml("<b>Unit note:  </b> " + noteName));
                break;
            case 2:
                titleView.setText(Html.fromHtml("<b>Item note:  </b> " + noteName));
                break;
        }
        audioTab = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.notes_audio_id);
        audioTab.setOnClickListener(new MyNotesAudioTabListener(this));
        allNotesTab = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.all_notes_id);
        allNotesTab.setOnClickListener(new MyNotesAllTabListener(this));
        ImageButton seeAssetButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.see_asset_id);
        seeAssetButton.setOnClickListener(new MyNotesCloseListener(this));
        ImageButton backButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.note_closed_id);
        backButton.setOnClickListener(new MyNotesBackListener(this));
        ImageButton shareButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.share_id);
        shareButton.setOnClickListener(new MyNotesShareListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is handled; every selection goes to the superclass.
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends a screen view hit.
        MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
    }
}
