/*
 * Runs the downloads screen, adding a DownloadsFragment and taking the account name and status
 * code from intent extras. onCreateOptionsMenu turns on the search, course list and feedback
 * buttons, plus login and logout depending on the device manufacturer; onActivityResult completes
 * a login. A login here updates only this screen's fields and buttons, while a logout also clears
 * the shared AppUtils.collectionInfo. The credentials reach other screens as extras on the course
 * list button and the back key, and MyCourseActivity stores them on arrival.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.ralnoro.nettext.fragments.DownloadsFragment;
import com.ralnoro.nettext.data.AppUtils;

public class MyDownloadActivity extends Activity {
    String statusCode;
    String accountName;
    /**
     * Request code handed to startActivityForResult; onActivityResult does not compare it.
     */
    final int loginRequestCode = 0;
    int unusedCounter;
    ImageButton logoutButton;
    ImageButton loginButton;

    private void addFragment() {
        DownloadsFragment myfragment = new DownloadsFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mydownload_container, myfragment);
        fragmentTransaction.commit();
    }

    /**
     * Any non-null result overwrites accountName, but only a result carrying a status code swaps
     * the buttons. Unlike the course list screen, collectionInfo is left untouched here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            accountName = data.getStringExtra("accountName");
            statusCode = data.getStringExtra("statusCode");
            if (null != statusCode) {
                loginButton.setVisibility(View.GONE);
                logoutButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_download_layout);
        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));

        // Absent extras stay null, which leaves the login button showing in onCreateOptionsMenu.
        statusCode=getIntent().getStringExtra("statusCode");
        accountName=getIntent().getStringExtra("accountName");
        addFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_course_menu, menu);
        menu.getItem(0).getActionView().findViewById(R.id.top_line1).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line1).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line3).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.top_line7).setVisibility(View.VISIBLE);
        menu.getItem(0).getActionView().findViewById(R.id.my_course).setVisibility(View.VISIBLE);


        ImageButton searchButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.search_collection);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSearchRequested();
            }
        });

        ImageButton collectionButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.my_course);
        collectionButton.setVisibility(View.VISIBLE);
        collectionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The course list opens without finish(), so this screen stays beneath it; the
                // back key below finishes it instead.
                Intent intent = new Intent(getApplicationContext(), MyCourseActivity.class);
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
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "REPORT BUG");
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Report Bug"));
            }
        });

        // The buttons are looked up even when the manufacturer check below skips wiring them;
        // onActivityResult uses these references.
        logoutButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.logout);
        loginButton = (ImageButton) menu.getItem(0).getActionView().findViewById(R.id.login);

        // Logout is shown only when both the account name and the status code are set.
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
                    startActivityForResult(intent, loginRequestCode);
                }
            });
            logoutButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // logoutUser is called before statusCode is cleared; then the local fields and
                    // the shared collectionInfo are reset.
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

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key returns to the course list.
     */

    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        boolean returnValue = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Passing the current credentials here is how a login made on this screen reaches
                // MyCourseActivity and, through its onCreate, collectionInfo. Returning true
                // consumes the key.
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
}
