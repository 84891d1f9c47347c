/*
 * Starts a course download for CourseDetailActivity when the button is clicked. It needs a network
 * connection and a loaded course. It then looks in the course's folder under the external data
 * path for an existing .txt file, and only when there is none does it send DownloadService an
 * intent describing the course. Whether or not a download starts, the add-course button and the
 * separator are hidden afterwards.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnoro.nettext.connection.request.CourseTask;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

/**
* class for handling download
*/
class CourseDownloadButtonListener implements View.OnClickListener {

    final CourseDetailActivity activity;
    private final ImageView separator;

    CourseDownloadButtonListener(final CourseDetailActivity activity,
            final ImageView separator) {
        this.activity = activity;
        this.separator = separator;
    }

    @Override
    public void onClick(View v) {
        // Stays false when the course folder is missing, is not a directory or holds no .txt file;
        // listFiles returns null in the first two cases.
        boolean isAlreadyDownloaded = false;
        // A course that has not been loaded yet also takes the else branch, so the user sees the
        // connection message in that case too.
        if (CourseTask.checkNetworkConnection(this.activity.getApplicationContext())
                && this.activity.course != null) {

            String downloadJsonUrl = "https://admin.example/TextService.svc/course/"
                    + this.activity.courseId + "?since=0&list=''";

            // The modified date is kept on the activity and is also sent, turned into a string, as
            // the fileName extra.
            this.activity.timestamp = this.activity.course
                    .getModifiedDate();

            File externalFilesDir = new File(
                    AppUtils.getExternalDataPath(this.activity)
                            + "/" + this.activity.course.getCode());
            File[] listFiles = externalFilesDir.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    // The loop does not stop at the first match, so a folder holding two .txt
                    // files shows the toast twice.
                    if (listFiles[i].getName().endsWith(".txt")) {
                        isAlreadyDownloaded = true;
                        Toast.makeText(
                                this.activity.getApplicationContext(),
                                "File already downloaded",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            if (!isAlreadyDownloaded) {
                Toast.makeText(
                        this.activity.getApplicationContext(),
                        "Download started...", Toast.LENGTH_LONG)
                        .show();
                Intent i = new Intent(
                        this.activity.getApplicationContext(),
                        DownloadService.class);
                i.putExtra("downloadFileUrl",
                        this.activity.course.getResource());
                i.putExtra("downloadJsonUrl", downloadJsonUrl);
                i.putExtra("fileName", this.activity.timestamp + "");
                i.putExtra("code", this.activity.course.getCode());
                i.putExtra("image",
                        this.activity.course.getIconFileName());
                i.putExtra("grade", this.activity.course.getGrades());
                i.putExtra("courseId", this.activity.courseId);
                i.putExtra("title", this.activity.course.getTitle());
                i.putExtra("subject", this.activity.course.getSubject());
                i.putExtra("zipsize",
                        this.activity.course.getZipSize());
                i.putExtra("lock_item",
                        this.activity.course.getHasLockedItems());
                i.putExtra("password",
                        this.activity.course.getPassword());
                // This button never asks for a forced download: isForce is false on every intent
                // it sends.
                i.putExtra("isForce", false);
                this.activity.startService(i);
            }
            // These run after both outcomes, so a course already on disk hides the button just as
            // a new download does.
            this.activity.addCourseButton.setVisibility(View.GONE);
            this.separator.setVisibility(View.GONE);
        } else {
            Toast.makeText(this.activity.getApplicationContext(),
                    "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
