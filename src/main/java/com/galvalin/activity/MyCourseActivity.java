/*
 * Runs the course list screen, which the other screens return to. onCreate copies the authToken,
 * accountName and statusCode extras into its own fields and into the shared
 * AppUtils.collectionInfo, then adds a MyCoursesFragment. onCreateOptionsMenu wires the
 * action-view buttons for login, logout, search, downloads, course management and feedback, and
 * onActivityResult completes a login. Every launch rewrites collectionInfo, so the credentials
 * passed in the intent decide who later screens treat as the current user; the unit list screen,
 * for example, reads collectionInfo.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.MapBuilder;
import com.ralnoro.nettext.fragments.MyCoursesFragment;
import com.ralnoro.nettext.data.AppUtils;

public class MyCourseActivity extends Activity {
    String accountName;
    int unusedCounter;
    String statusCode;
    String authToken;
    ImageButton logoutButton;
    ImageButton loginButton;

    private void addFragment() {
        MyCoursesFragment myCoursesFragment = new MyCoursesFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, myCoursesFragment);
        fragmentTransaction.commit();
    }

    /**
     * Any non-null result counts as a login because the status code is not checked. collectionInfo
     * takes all three values even when some are null, and the logout button is shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            accountName = data.getStringExtra("accountName");
            authToken = data.getStringExtra("authToken");
            statusCode = data.getStringExtra("statusCode");
            AppUtils.collectionInfo.setAccountName(accountName);
            AppUtils.collectionInfo.setStatusCode(statusCode);
            AppUtils.collectionInfo.setAuthToken(authToken);
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        // An absent extra yields null, and that null is still written to collectionInfo below. The
        // screens here that open this one pass only accountName and statusCode, so authToken
        // always arrives null from them.
        authToken=getIntent().getStringExtra("authToken");
        accountName=getIntent().getStringExtra("accountName");
        statusCode=getIntent().getStringExtra("statusCode");
        AppUtils.collectionInfo.setAccountName(accountName);
        AppUtils.collectionInfo.setStatusCode(statusCode);
        AppUtils.collectionInfo.setAuthToken(authToken);
        addFragment();
        // The screen name is set before onStart sends its hit, so the hit is attributed to this
        // screen.
        MainControllerApplication.getTracker().set("&cd", AppUtils.myCoursesScreen);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_course_menu, menu);
        menu.getItem(0).getActionView().findViewById(R.id.top_line1).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line3).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line4).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line7).setVisibility(View.VISIBLE);
        logoutButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.logout);
        loginButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.login);

        // Same rule as the other screens: login and logout are wired only when Build.MANUFACTURER
        // differs from the tested value, and logout is shown only when both account name and
        // status code are present.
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
                    // onActivityResult ignores request code 0 and reacts to any returned data.
                    startActivityForResult(intent, 0);
                }
            });
            logoutButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // logoutUser gets the status code held in collectionInfo; the field is
                    // cleared below, so the next screens see the user logged out.
                    AppUtils.logoutUser(AppUtils.collectionInfo.getStatusCode());
                    loginButton.setVisibility(View.VISIBLE);
                    logoutButton.setVisibility(View.GONE);
                    // authToken is cleared here and in collectionInfo too; the unit list screen
                    // reads collectionInfo when it is next created.
                    accountName = null;
                    authToken = null;
                    statusCode = null;
                    AppUtils.collectionInfo.setAccountName(null);
                    AppUtils.collectionInfo.setAuthToken(authToken);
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

        ImageButton downloadButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.my_downloads);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other screens, this one does not call finish(), so it stays beneath
                // the downloads and course-management screens it opens.
                Intent intent = new Intent(getApplicationContext(), MyDownloadActivity.class);
                intent.putExtra("accountName", accountName);
                intent.putExtra("statusCode", statusCode);
                startActivity(intent);
            }
        });


        ImageButton manageButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.manage_course);
        manageButton.setVisibility(View.VISIBLE);
        manageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ManageCourseActivity.class);
                intent.putExtra("accountName", accountName);
                intent.putExtra("statusCode", statusCode);
                startActivity(intent);
            }
        });


        ImageButton feedbackButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.feedback);
        feedbackButton.setVisibility(View.VISIBLE);
        feedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_SEND with the message/rfc822 type targets email apps, and the chooser
                // asks the user to pick one.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "REPORT BUG");
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Report Bug"));
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is handled here; every selection goes to the superclass.
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back press is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends a screen view hit.
        MainControllerApplication.getTracker().send(MapBuilder.createAppView().build());
    }
}
