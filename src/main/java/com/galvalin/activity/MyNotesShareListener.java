/*
 * Shares a course note by email. It reads the note's text file into the message body and collects
 * audio files from the course's NOTES_Audio folder as attachments. It then hands an
 * ACTION_SEND_MULTIPLE intent to a chooser. A failed read is printed, and the body keeps whatever
 * text was read before the failure, so sharing still goes ahead.
 */
package com.galvalin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

class MyNotesShareListener implements View.OnClickListener {

	final MyNotesActivity activity;
	
	/**
	 * This listener is used to share the notes of a notetext as an email with audios 
	 * as attachments.
	 */
	MyNotesShareListener(MyNotesActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The note is read from <data path>/<courseCode>/Notes/<courseCode>_<noteName>.txt.
		File noteFile = new File( AppUtils.getExternalDataPath(activity.getApplicationContext()) + "/" + activity.courseCode + "/Notes/" + activity.courseCode + "_" + activity.noteName + ".txt" );
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(noteFile.getAbsolutePath()));
			String line = null;
			String separator = "";
			// readLine strips line breaks, so they are put back between the lines.
			while((line = br.readLine()) != null){ sb.append(separator).append(line); separator = "\n"; }
			br.close();
		} catch (Exception e) { e.printStackTrace(); }
		
		Intent sharingIntent = new Intent( android.content.Intent.ACTION_SEND_MULTIPLE);
		sharingIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"email to"});
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
		// Concatenating with an empty string turns the builder into a String extra; an unreadable
		// note gives an empty body.
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb+"");		
		
		File audio = new File(AppUtils.getExternalDataPath(activity.getApplicationContext()) + "/" + activity.courseCode + "/NOTES_Audio");
		ArrayList<Uri> uris = new ArrayList<Uri>();
		// listFiles returns null when the folder is missing or not a directory, and that case
		// leaves the attachment list empty.
		File audioFiles[] = audio.listFiles();
		if(audioFiles != null) {
			for(int i=0;i<audioFiles.length;i++){
				// The test is a substring match, so "talk.mp4" and "talk.mp4.tmp" are both
				// attached, while "talk.m4a" is not.
				if(audioFiles[i].getName().contains(".mp4"))
					uris.add(Uri.fromFile(new File(audioFiles[i]+"")));
			}
		}

		// The list is attached even when empty, so the email then carries only the note text.
		sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		sharingIntent.setType("text/audio");
		// The chooser lets the user pick which app receives the intent, under the given title.
		activity.startActivity(Intent.createChooser(sharingIntent, "Choose an Email client :"));		
	}

}
