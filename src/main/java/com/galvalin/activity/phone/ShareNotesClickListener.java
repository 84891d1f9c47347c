/*
 * Shares the current unit's notes by email. The body is the text of <external data
 * path>/<courseCode>/Notes/<courseCode>_<unitTitleSlug>.txt; courseCode "BIO1" and slug "cells"
 * give .../BIO1/Notes/BIO1_cells.txt. Each file in the course's NOTES_Audio folder whose name
 * contains ".mp4" is attached. A chooser lets the user pick the app.
 */
package com.galvalin.activity.phone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

class ShareNotesClickListener implements android.view.View.OnClickListener {

    final MyNotesActivity activity;

    ShareNotesClickListener(MyNotesActivity mynotesactivity) {
        activity = mynotesactivity;
    }

    public void onClick(View view) {
        File file = new File((new StringBuilder(String.valueOf(AppUtils.getExternalDataPath(activity.getApplicationContext())))).append("/").append(activity.courseCode).append("/Notes/").append(activity.courseCode).append("_").append(activity.unitTitleSlug).append(".txt").toString());
        StringBuilder text = new StringBuilder();
        try {
            String line;
            // The separator starts empty, so lines "a", "b", "c" become "a\nb\nc" with no leading
            // or trailing newline.
            String separator = "";
            BufferedReader bufferedreader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            // readLine strips line breaks, so they are put back between the lines.
            while((line = bufferedreader.readLine()) != null) {
                text.append(separator).append(line);
                separator = "\n";
            }
            bufferedreader.close();
        } catch(Exception exception) {
            // A missing or unreadable file is only printed; the intent is still sent with whatever
            // text was read, possibly none.
            exception.printStackTrace();
        }
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.EMAIL", new String[] {
            "email to"
        });
        intent.putExtra("android.intent.extra.SUBJECT", "Subject");
        intent.putExtra("android.intent.extra.TEXT", text.toString());
        File audioFolder = new File((new StringBuilder(String.valueOf(AppUtils.getExternalDataPath(activity.getApplicationContext())))).append("/").append(activity.courseCode).append("/NOTES_Audio").toString());
        ArrayList attachments = new ArrayList();
        // listFiles returns null when the folder is missing or not a directory, which the null
        // check below covers; the list then stays empty.
        File audioFiles[] = audioFolder.listFiles();
        if(audioFiles != null) {
            // The test is a substring match, so a name such as "x.mp4.tmp" is attached too.
            for(int i = 0; i < audioFiles.length; i++)
                if(audioFiles[i].getName().contains(".mp4"))
                    attachments.add(Uri.fromFile(audioFiles[i]));

        }
        // EXTRA_STREAM is always set, as an empty list when there is no audio.
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
        intent.setType("text/audio");
        activity.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    }
}
