/*
 * Loads and saves one plain-text note for a course, unit or unit item, chosen by the "FOR_SCREEN"
 * intent extra. onCreateView reads the intent extras, builds the notes directory from the external
 * data path and course code, and normalises the unit title. It then attaches a NotesTextWatcher
 * and calls loadNotes. saveNotes writes the editor text to the same path that loadNotes reads for
 * each screen type.
 */
package com.galvalin.activity.phone.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvalin.activity.R;
import com.ralnoro.nettext.data.AppUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NotesFragment extends Fragment {

	private EditText notesEditor;
	private String title;
	private File notesDir;
	private String courseCode;
	private int screenType;
	private String unitTitle;

	// screenType comes from the "FOR_SCREEN" intent extra and selects the notes file location
	private void loadNotes() {
		File notesFile;
		// Paths: 0 gives Notes/<course>_<title>.txt, 1 gives Notes/UNIT_<unit>/unit_notes.txt, 2
		// gives Notes/UNIT_<unit>/UNIT_ITEM_<unit>/unit_item_notes.txt; any other value, including
		// the -1 default when the extra is absent, loads nothing.
		switch (screenType) {
		case 0:
			notesFile = new File(notesDir, courseCode + "_" + title + ".txt");
			readNotesFile(notesFile);
			break;
		case 1:

			File dir = new File(notesDir.getAbsolutePath() + "/UNIT_" + unitTitle);
			System.out.println("MyNotesFragment.readNotes() :"
					+ dir.getAbsolutePath() + dir.exists());
			if (!dir.exists()) {
				notesDir.mkdir();
			}
			notesFile = new File(dir.getAbsolutePath() + "/unit_notes" + ".txt");
			readNotesFile(notesFile);
			break;
		case 2:
			dir = new File(notesDir.getAbsolutePath() + "/UNIT_" + unitTitle + "/UNIT_ITEM_" + unitTitle);
			if (!dir.exists()) {
				notesDir.mkdir();
			}
			notesFile = new File(dir.getAbsolutePath() + "/unit_item_notes" + ".txt");
			readNotesFile(notesFile);
		 
			break;

		default:
			break;
		}

	}

	@SuppressWarnings("resource")
	private void readNotesFile(File noteFile) {
		String line;
		try {
			// A missing or empty file has length 0, so nothing is read and the editor stays as it
			// was.
			if (noteFile.length() > 0) {
				BufferedReader reader = new BufferedReader(new FileReader(
						noteFile.getAbsolutePath()));
				while ((line = reader.readLine()) != null) {
					// Each line is appended with a trailing newline, so a file that doesn't end in
					// one still gains one in the editor.
					notesEditor.append(line);
					notesEditor.append("\n");
				}
				reader.close();
			}
		} catch (IOException e) {
			
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the note: the old file is deleted first, and empty content creates no new file, so
	 * clearing the editor removes the note. Append mode on the freshly created file writes the
	 * whole text once. Errors are only printed.
	 */
	private void writeNotesFile(File notesFile, String editor_content) {

		try {

			if (notesFile.exists()) {
				notesFile.delete();
			}

			if (!editor_content.equals("")) {
				notesFile.createNewFile();
				FileWriter fileWriter = new FileWriter(
						notesFile.getAbsoluteFile(), true);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				bufferedWriter.append(editor_content);
				bufferedWriter.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveNotes(Editable editable) {
		// mkdirs creates the whole <course>/Notes chain, which the unit folders of cases 1 and 2
		// sit under.
		if (!notesDir.exists()) {
			notesDir.mkdirs();
		}
		File dataFile;
		switch (screenType) {
		case 0:
			dataFile = new File(notesDir, courseCode + "_" + title + ".txt");
			writeNotesFile(dataFile, editable.toString());
			break;
		case 1:
			File dir = new File(notesDir.getAbsolutePath() + "/UNIT_"
					+ unitTitle);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			dataFile = new File(dir.getAbsolutePath() + "/unit_notes"
					+ ".txt");
			writeNotesFile(dataFile, editable.toString());
			break;
		case 2:
			// Same path as loadNotes case 2; unitTitle names both the unit folder and the item
			// folder.
			dir = new File(notesDir.getAbsolutePath() + "/UNIT_" + unitTitle
					+ "/UNIT_ITEM_" + unitTitle);
			System.out.println("MyNotesFragment.writeNotesContent()"
					+ dir.getAbsolutePath());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			dataFile = new File(dir.getAbsolutePath() + "/unit_item_notes"
					+ ".txt");
			writeNotesFile(dataFile, editable.toString());
			
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notes_layout, container, false);
		// The extras come from the host activity's intent, not from fragment arguments.
		title = getActivity().getIntent().getStringExtra("title");

		notesEditor =  (EditText) view.findViewById(R.id.EditText02);

		courseCode = getActivity().getIntent().getStringExtra("course_code");
		
		notesDir = new File(AppUtils.getExternalDataPath(getActivity()) + "/" + courseCode
				+ "/Notes");
		screenType = getActivity().getIntent().getIntExtra("FOR_SCREEN", -1);

		// The intent must carry "unit_title", or replace is called on null and throws. Spaces and
		// colons become underscores, e.g. "Unit 1: Intro" becomes "Unit_1__Intro", which is then
		// used as a folder name.
		unitTitle = getActivity().getIntent().getStringExtra("unit_title").replace(" ", "_")
				.replace(":", "_");
		// The watcher is attached before loadNotes, so the appends made while loading also reach
		// it.
		notesEditor.addTextChangedListener(new NotesTextWatcher(this));
		loadNotes();

		return view;
	}

}
