/*
 * Decides, after a two-second pause on its own thread, which screen follows the splash screen. On
 * a phone, it goes to the terms screen on first run and to the start screen otherwise, after
 * copying the account name, status code and auth token into AppUtils.collectionInfo. On a tablet,
 * it first shortens underscored entries in the external data folder. It then opens
 * MyCourseActivity if any subfolder holds a .txt file, and NetTextsActivity if none does or the
 * folder is missing.
 */
package com.galvalin.activity;

import android.content.Intent;

import com.galvalin.activity.phone.StartActivity;
import com.galvalin.activity.phone.TermsActivity;
import com.galvalin.activity.phone.prefs.PreferenceHelper;
import com.galvalin.activity.phone.prefs.Utils;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

/**
* Asyncronous call for creating directory structure for textbook
*/
class SplashStartThread extends Thread {

    final SplashActivity activity;
    private final String accountName;

    SplashStartThread(final SplashActivity activity, final String accountName) {
        this.activity = activity;
        this.accountName = accountName;
    }


    @Override
    public void run() {
        try {
            // An interrupt cuts the wait short; the trace is printed and navigation goes ahead
            // anyway.
            sleep(2000);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!Utils.isTablet(this.activity.getApplicationContext())) {
            Intent intent;
            if (PreferenceHelper.getBoolean(
                    this.activity.getApplicationContext(), "isFirstTime")) {
                intent = new Intent(
                        this.activity.getApplicationContext(),
                        TermsActivity.class);
            } else {
                intent = new Intent(
                        this.activity.getApplicationContext(),
                        StartActivity.class);
            }
            intent.putExtra("accountName", this.accountName);
            intent.putExtra("statusCode", this.activity.statusCode);
            // The shared collectionInfo is filled only on the phone branch; the tablet branch
            // passes the values as extras only.
            AppUtils.collectionInfo.setAccountName(this.accountName);
            AppUtils.collectionInfo.setStatusCode(this.activity.statusCode);
            AppUtils.collectionInfo.setAuthToken(this.activity.authToken);
            this.activity.startActivity(intent);
            this.activity.finish();
            // Called right after the switch, so it uses the push-left animations instead of the
            // default transition.
            this.activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else {
            File directory = new File(
                    AppUtils.getExternalDataPath(this.activity));
            // isDirectory is false when the folder does not exist, which sends the user to
            // NetTextsActivity below.
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (int k = 0; k < files.length; k++) {
                    if (files[k].getName().contains("_")) {
                        String extractedFileName = files[k].getName();
                        // Each name is cut at its first underscore, so an entry named MATH101_v2
                        // is renamed to MATH101 in the same folder.
                        extractedFileName = extractedFileName.substring(0,
                                extractedFileName.indexOf("_"));
                        files[k]
                                .renameTo(new File(directory, extractedFileName));
                    }
                }
                // the renamed folders are looked at under their new names
                files = directory.listFiles();
                boolean isFound = false;
                for (int i = 0; i < files.length; i++) {
                    File[] listFiles = files[i].listFiles();
                    // plain files have no listing
                    if (listFiles == null) {
                        continue;
                    }
                    for (int j = 0; j < listFiles.length; j++) {
                        // The first .txt file found in any subfolder is enough; its name is not
                        // used.
                        if (listFiles[j].getName().endsWith(".txt")) {
                            Intent intent = new Intent(
                                    this.activity.getApplicationContext(),
                                    MyCourseActivity.class);
                            intent.putExtra("accountName", this.accountName);
                            intent.putExtra("statusCode",
                                    this.activity.statusCode);
                            // Unlike the phone branch, the auth token travels as an extra here.
                            intent.putExtra("authToken",
                                    this.activity.authToken);
                            this.activity.startActivity(intent);
                            this.activity.finish();
                            isFound = true;
                            // Setting i past the end together with break leaves both loops, so
                            // only one activity is started.
                            i = files.length;
                            break;
                        }
                    }
                }
                if (!isFound) {
                    Intent intent = new Intent(
                            this.activity.getApplicationContext(),
                            NetTextsActivity.class);
                    intent.putExtra("accountName", this.accountName);
                    intent.putExtra("statusCode", this.activity.statusCode);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            } else {
                Intent intent = new Intent(
                        this.activity.getApplicationContext(),
                        NetTextsActivity.class);
                intent.putExtra("accountName", this.accountName);
                intent.putExtra("statusCode", this.activity.statusCode);
                // Turns off HTTP keep-alive for connections made afterwards in this process; only
                // this path sets it.
                System.setProperty("http.keepAlive", "false");
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }
}
