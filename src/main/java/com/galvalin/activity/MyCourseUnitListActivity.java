/*
 * Lists the units of one course and lets the user jump to their notes. onCreate takes the course
 * code from the "code" extra and the credentials from the shared AppUtils.collectionInfo, then
 * adds a CourseUnitFragment. onCreateOptionsMenu reads the course's .json files from external
 * storage into the units vector. It builds a spinner whose entries open MyNotesActivity through
 * onItemSelected, and a search view that passes lowercase text to the fragment's filter. Login and
 * logout are menu items handled in onOptionsItemSelected, and the back key picks its destination
 * from the "conditionValue" extra.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Spinner;

import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.bean.Unit;
import com.ralnoro.nettext.connection.parser.ResultParser;
import com.ralnoro.nettext.fragments.CourseUnitFragment;
import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class MyCourseUnitListActivity extends Activity implements AdapterView.OnItemSelectedListener {

    private String courseCode;
    String[] spinnerItems;
    private Spinner unitSpinner;
    private MenuItem loginItem;
    private MenuItem logoutItem;
    String accountName;
    String statusCode;
    private String authToken;
    private int loginRequestCode;
    CourseUnitFragment unitListFragment;
    /**
     * loadUnitFiles fills this in file order; a spinner position p above 1 maps to units.get(p -
     * 2).
     */
    Vector<Unit> units=new Vector<Unit>();

    /**
     * Adds the unit list fragment to the activity.
     */

    private void addFragment() {
        // Kept in a field so the search listener and the details menu item can reach it.
        unitListFragment = new CourseUnitFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.unit_container, unitListFragment);
        fragmentTransaction.commit();
    }

    private void loadUnitFiles() {
        // Each .json file directly inside the course's folder under the external data path adds
        // its units. Other files are skipped, and nothing is loaded when the path is not a
        // directory.
        String coursePath = AppUtils.getExternalDataPath(this) + "/" + courseCode;
        File courseFolder = new File(coursePath);
        if (courseFolder.isDirectory()) {
            File[] files = courseFolder.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".json")) {
                    String courseJSONFile = files[i].getAbsolutePath();
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(courseJSONFile));
                        // Only the first line is read, so each file has to hold its whole JSON on
                        // one line.
                        String line = reader.readLine();
                        ResultParser parser = new ResultParser(line);
                        parser.parse();
                        reader.close();
                        // The parse result is cast to CourseInfo, so each file must describe a
                        // course; its units are appended after those of earlier files.
                        CourseInfo courseInfoInternal = (CourseInfo) parser.getResult();
                        units.addAll(courseInfoInternal.getUnits());
                        // The spinner entries are rebuilt after each file, so the final array
                        // covers every file read; the rebuild happens only once some file has been
                        // parsed.
                        buildSpinnerItems();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Slot 0 is a blank entry and slot 1 the course title from CourseUnitFragment.course, which
     * must already be set; units follow, numbered from 1. With three units A, B and C the array
     * has five entries: "", the course title, "1.A", "2.B" and "3.C".
     */
    private void buildSpinnerItems() {
        spinnerItems = new String[units.size() + 2];
        spinnerItems[0] = "";
        spinnerItems[1] = CourseUnitFragment.course.getTitle();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            spinnerItems[i + 2] = (i + 1) + "." + unit.getTitle();
        }

    }

    /**
     * Ignores both codes. Any non-null result stores all three credential values in collectionInfo
     * and swaps the menu items, which exist once onCreateOptionsMenu has run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            accountName = data.getStringExtra("accountName");
            statusCode = data.getStringExtra("statusCode");
            authToken = data.getStringExtra("authToken");
            AppUtils.collectionInfo.setAccountName(accountName);
            AppUtils.collectionInfo.setStatusCode(statusCode);
            AppUtils.collectionInfo.setAuthToken(authToken);
            logoutItem.setVisible(true);
            loginItem.setVisible(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycourse_unit_list_layout);
        ActionBar actionBar = getActionBar();
        this.courseCode = getIntent().getStringExtra("code");
        // Credentials come from collectionInfo, not from extras; MyCourseActivity writes them
        // there when it is created and after a login.
        accountName = AppUtils.collectionInfo.getAccountName();
        statusCode = AppUtils.collectionInfo.getStatusCode();
        authToken = AppUtils.collectionInfo.getAuthToken();
        addFragment();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        MainControllerApplication.getTracker().set("&cd", AppUtils.unitListingScreen);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_course_menu, menu);
        menu.findItem(R.id.details).setVisible(true);
        // Login and logout here are menu items rather than action-view buttons, so their taps
        // reach onOptionsItemSelected. Login is shown for a null or empty account name; the status
        // code is not consulted.
        logoutItem = menu.findItem(R.id.logout);
        loginItem = menu.findItem(R.id.login);


        if (null == accountName || 0 == accountName.length()) {
            loginItem.setVisible(true);
        } else {
            logoutItem.setVisible(true);
        }
        menu.getItem(0).getActionView().findViewById(R.id.top_line1).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line2).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line3).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line5).setVisibility(View.VISIBLE);


        ImageButton searchButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.search_collection);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSearchRequested();
            }
        });

        ImageButton mycourseButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.my_course);
        mycourseButton.setVisibility(View.VISIBLE);
        mycourseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyCourseActivity.class);
                intent.putExtra("accountName", accountName);
                intent.putExtra("statusCode", statusCode);
                startActivity(intent);
                finish();
            }
        });

        ImageButton downloadButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.my_downloads);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyDownloadActivity.class);
                intent.putExtra("accountName", accountName);
                intent.putExtra("statusCode", statusCode);
                startActivity(intent);
                finish();
            }
        });


        ImageButton feedbackButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.feedback);
        feedbackButton.setVisibility(View.VISIBLE);
        feedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "REPORT BUG");
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Report Bug"));
            }
        });
        // spinnerItems has to be built before the adapter below receives it.
        loadUnitFiles();
        unitSpinner = (Spinner) menu.getItem(0).getActionView().findViewById(R.id.spinner);
        unitSpinner.setOnItemSelectedListener(this);
        UnitListAdapter unitListAdapter = new UnitListAdapter(this, this, R.layout.unit_list_detail_item_for_notes_fragment, spinnerItems);
        unitSpinner.setAdapter(unitListAdapter);
        SearchView searchView = (SearchView) menu.getItem(0).getActionView().findViewById(R.id.search_view);
        searchView.setVisibility(View.VISIBLE);
        if (null != searchView) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Both branches make the same call, so every change, clearing the field
                    // included, re-filters with the lowercased text. Returning false keeps the
                    // SearchView's own handling.
                    if (!newText.isEmpty()) {
                        if (null != unitListFragment) {
                            unitListFragment.filterUnits(newText.toLowerCase());
                        }
                    } else {
                        if (null != unitListFragment) {
                            unitListFragment.filterUnits(newText.toLowerCase());
                        }
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String newText) {
                    // Submit does the same as a text change; returning false lets the SearchView
                    // carry out its default submit action.
                    if (!newText.isEmpty()) {
                        if (null != unitListFragment) {
                            unitListFragment.filterUnits(newText.toLowerCase());
                        }
                    } else {
                        if (null != unitListFragment) {
                            unitListFragment.filterUnits(newText.toLowerCase());
                        }
                    }
                    return false;

                }
            });
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.logout:
                // logoutUser gets the status code before it is cleared. Then the menu items swap
                // and the local and shared credentials are reset.
                AppUtils.logoutUser(statusCode);
                logoutItem.setVisible(false);
                loginItem.setVisible(true);
                accountName = null;
                authToken = null;
                statusCode = null;
                AppUtils.collectionInfo.setAccountName(null);
                AppUtils.collectionInfo.setAuthToken(authToken);
                AppUtils.collectionInfo.setStatusCode(statusCode);
                break;
            case R.id.login:
                Intent intent = new Intent(getApplicationContext(), GoogleAuthenticateActivity.class);
                // loginRequestCode is never set in this class, so this is 0. onActivityResult
                // does not check it.
                startActivityForResult(intent, loginRequestCode);
                break;
            case R.id.details:
                // Goes through the fragment that addFragment created in onCreate.
                unitListFragment.showCourseInfo();
                break;

        }
        // Items handled above also go on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        System.out.println("onItemSelected Item Clicked: " + position);
        Intent intent = new Intent(MyCourseUnitListActivity.this, MyNotesActivity.class);
        // Position 0 is the blank entry. Position 1 opens MyNotesActivity with FOR_SCREEN 0 for
        // the course, and later positions open it with 1 for a unit, the values MyNotesActivity
        // maps to its course and unit headings.
        switch (position) {
            case 0:
                // Do nothing
                break;

            case 1:
                // The course note takes its title and code from CourseUnitFragment.course rather
                // than from the "code" extra.
                intent.putExtra("title", CourseUnitFragment.course.getTitle());
                intent.putExtra("FOR_SCREEN", 0);
                intent.putExtra("course_code", CourseUnitFragment.course.getCode());
                System.out.println("course_code: " + CourseUnitFragment.course.getCode());

                startActivity(intent);
                break;

            default:
                // Position 2 maps to units.get(0), matching the numbering in buildSpinnerItems;
                // position 4 is the entry "3." followed by the third unit's title.
                intent.putExtra("title", units.get(position - 2).getTitle());
                intent.putExtra("FOR_SCREEN", 1);
                intent.putExtra("course_code", this.courseCode);
                startActivity(intent);

        }
        // Resetting to the blank entry means picking the same unit again still changes the
        // selection and fires this callback; the reset itself reports position 0, which does
        // nothing.
        unitSpinner.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        System.out.println("onNothingSelected: ");

    }

    /**
     * The back key returns to the screen this list was opened from.
     */

    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        boolean returnValue = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A missing extra returns to the course list. A value containing "3" anywhere,
                // such as "3" or "13", goes to NetTextsActivity. Any other value goes to
                // SearchResultActivity, with the "url" extra passed on as "URL".
                String conditionValue = getIntent().getStringExtra("conditionValue");
                if (null == conditionValue) {
                    Intent myCourse = new Intent(getApplicationContext(), MyCourseActivity.class);
                    myCourse.putExtra("accountName", accountName);
                    myCourse.putExtra("statusCode", statusCode);
                    startActivity(myCourse);
                } else if (conditionValue.contains("3")) {
                    Intent myCourse = new Intent(getApplicationContext(), NetTextsActivity.class);
                    myCourse.putExtra("accountName", accountName);
                    myCourse.putExtra("statusCode", statusCode);
                    startActivity(myCourse);
                } else {
                    Intent myCourse = new Intent(getApplicationContext(), SearchResultActivity.class);
                    myCourse.putExtra("accountName", accountName);
                    myCourse.putExtra("URL", getIntent().getStringExtra("url"));
                    myCourse.putExtra("statusCode", statusCode);
                    startActivity(myCourse);
                }

                // Each branch ends here, so this screen never stays on the back stack; returning
                // true consumes the key.
                finish();

                returnValue = true;
                break;

            default:
                returnValue = super.onKeyDown(keyCode, event);
                break;
        }
        return returnValue;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends a screen view hit.
        MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
    }


}
