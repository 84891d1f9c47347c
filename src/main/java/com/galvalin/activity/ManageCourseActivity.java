/*
 * Runs the course-management screen. onCreate reads the account name and status code from the
 * intent, adds a ManageCourseFragment and names the screen for the analytics tracker, and onStart
 * sends the screen hit. onCreateOptionsMenu wires the buttons in the menu's action view. Login
 * goes through GoogleAuthenticateActivity and returns in onActivityResult; a successful login and
 * a logout both write to the shared AppUtils.collectionInfo. The two credential fields travel as
 * extras whenever this screen hands off to the downloads or course list screens, the back key
 * included.
 */
package com.galvalin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.fragments.ManageCourseFragment;
import com.ralnoro.nettext.data.AppUtils;

public class ManageCourseActivity extends Activity {
    String statusCode;
    String accountName;
    int statusFlag;
    ImageButton logoutButton;
    ImageButton loginButton;

    /**
     * commit() only schedules the transaction, so the setContext call below reaches the fragment
     * before the fragment is attached.
     */
    private void addFragment() {
        ManageCourseFragment courseFragment = new ManageCourseFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, courseFragment);
        fragmentTransaction.commit();
        // Runs before the queued transaction executes, so the application context is already in
        // place when the fragment's own lifecycle callbacks run.
        courseFragment.setContext(getApplicationContext());
    }

    /**
     * Handles the result of the login button's GoogleAuthenticateActivity, without checking
     * requestCode or resultCode. Any non-null result overwrites accountName. The shared
     * collectionInfo and the button swap change only when a status code came back, so a result
     * without one leaves the login button showing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            accountName = data.getStringExtra("accountName");
            statusCode = data.getStringExtra("statusCode");
            if (null != statusCode) {
                AppUtils.collectionInfo.setAccountName(accountName);
                AppUtils.collectionInfo.setStatusCode(statusCode);
                loginButton.setVisibility(View.GONE);
                logoutButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        ActionBar actionBar = getActionBar();
        // Turns off persistent HTTP connections for HttpURLConnection across the whole process,
        // not only on this screen.
        System.setProperty("http.keepAlive", "false");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));

        // An absent extra leaves the field null; onCreateOptionsMenu reads these two fields to
        // choose between the login and logout button.
        statusCode=getIntent().getStringExtra("statusCode");
        accountName=getIntent().getStringExtra("accountName");
        addFragment();
        // Sets the screen name on the tracker; onStart runs after onCreate, so its hit is
        // attributed to this screen.
        MainControllerApplication.getTracker().set("&cd", AppUtils.manageCourseScreen);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every control sits in the action view of the menu's first item; this screen turns on the
        // separators and buttons it needs from the shared my_course_menu layout.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_course_menu, menu);
        menu.getItem(0).getActionView().findViewById(R.id.top_line1).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line3).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line7).setVisibility(View.VISIBLE);
        logoutButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.logout);
        loginButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.login);

        // Login and logout are wired only when Build.MANUFACTURER differs from the tested value.
        // Logout is shown only when both the account name and the status code are known; otherwise
        // login is shown.
        if (!Build.MANUFACTURER.equals("Amazon")) {
            menu.getItem(0).getActionView().findViewById(R.id.top_line7).setVisibility(View.VISIBLE);
            if (null == accountName || null == statusCode) {
                loginButton.setVisibility(View.VISIBLE);
            } else {
                logoutButton.setVisibility(View.VISIBLE);
            }
            loginButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), GoogleAuthenticateActivity.class);
                    startActivityForResult(intent, 0);
                }
            });
            logoutButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // logoutUser must receive the status code before it is cleared below, because
                    // clearing first would pass null. The local fields and the shared
                    // collectionInfo are then reset, so later screens start logged out.
                    AppUtils.logoutUser(statusCode);
                    loginButton.setVisibility(View.VISIBLE);
                    logoutButton.setVisibility(View.GONE);
                    accountName = null;
                    statusCode = null;
                    AppUtils.collectionInfo.setAccountName(null);
                    AppUtils.collectionInfo.setStatusCode(statusCode);
                }
            });
        }

        ImageButton searchButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.search_collection);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSearchRequested();
            }
        });

        ImageView separator = (ImageView) menu.getItem(0).getActionView().findViewById(R.id.top_line2);
        separator.setVisibility(View.VISIBLE);

        ImageButton downloadButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.my_downloads);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyDownloadActivity.class);
                // The credentials go along as extras, and finish() drops this screen so it does
                // not stay beneath the downloads screen; the course list button below works the
                // same way.
                intent.putExtra("accountName", accountName);
                intent.putExtra("statusCode", statusCode);
                startActivity(intent);
                finish();
            }
        });


        ImageButton myCourseButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.my_course);
        myCourseButton.setVisibility(View.VISIBLE);
        myCourseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyCourseActivity.class);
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
                // ACTION_SEND with the message/rfc822 type targets email apps, and createChooser
                // lets the user pick one each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "REPORT BUG");
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Report Bug"));
            }
        });

        return true;
    }

    /**
     * The back key returns to the course list.
     */

    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        boolean returnValue = true;
        switch (keyCode) {
            // Back always opens the course list with the current credentials and finishes this
            // screen. Returning true consumes the key so the default back handling does not also
            // run; other keys go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                Intent myCourse = new Intent(getApplicationContext(), MyCourseActivity.class);
                myCourse.putExtra("accountName", accountName);
                myCourse.putExtra("statusCode", statusCode);
                startActivity(myCourse);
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
