/*
 * Note editor that loads one plain-text note into an EditText and writes it back after every edit.
 * The intent's FOR_SCREEN extra picks the file: 0 for a per-title file, 1 for a unit's notes, 2
 * for a unit item's notes, all under <external data>/<course_code>/Notes. Any other value,
 * including the default of -1 when the extra is missing, neither loads nor saves. onCreateView
 * reads all extras before loadNote runs, and the watcher is attached before that call, so lines
 * appended while loading also trigger saves.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
	private int mode;
	private File notesDir;
	private String courseCode;
	private String unitTitle;

	private void loadNote() {
		File textNotes;
		switch (mode) {
			case 0: // title screen
				// The file sits directly in Notes, e.g. course C1 and title Intro give
				// Notes/C1_Intro.txt.
				textNotes = new File(notesDir, courseCode + "_" + title + ".txt");
				readNoteFile(textNotes);
				break;

			case 1: // unit screen
				// Unit notes live in their own folder, e.g. title 3 gives
				// Notes/UNIT_3/unit_notes.txt.
				File file = new File(notesDir.getAbsolutePath() + "/" + "UNIT_" + title);
				if (!file.exists()) {
					notesDir.mkdir();
				}

				File fileNotes = new File(file.getAbsolutePath() + "/" + "unit_notes.txt");
				readNoteFile(fileNotes);
				break;


			case 2: // unit item screen
				// Item notes nest inside the unit folder, e.g.
				// Notes/UNIT_<unitTitle>/UNIT_ITEM_<title>/unit_item_notes.txt.
				File unit_item_file = new File(notesDir.getAbsolutePath() + "/" + "UNIT_" + unitTitle + "/" + "UNIT_ITEM_" + title);
				if (!unit_item_file.exists()) {
					notesDir.mkdir();
				}

				File unitItemNotes = new File(unit_item_file.getAbsolutePath() + "/" + "unit_item_notes.txt");
				readNoteFile(unitItemNotes);
				break;

			default:
				break;
		}

	}

	private void readNoteFile(File file) {
		try {
			// A missing file reports length 0, so it is skipped without an exception and the
			// editor stays empty.
			if (file.length() > 0) {
				BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
				String line;
				while (true) {
					line = reader.readLine();

					if (line == null) {
						break;
					} else {

						// Each line is re-added with a newline, so the loaded text ends in one
						// even when the file did not.
						notesEditor.append(line);
						notesEditor.append("\n");
					}
				}
				reader.close();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	private void writeNoteFile(File file, String content) {
		try {
			// The old file is removed first, so an empty note leaves no file at all.
			if (file.exists()) {
				file.delete();
			}
			if (!content.equals("")) {
				file.createNewFile();
				// Append mode on a file that was just created has the same effect as overwriting
				// it.
				FileWriter fstream = new FileWriter(file.getAbsoluteFile(), true);
				BufferedWriter out = new BufferedWriter(fstream);
				out.append(content);

				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void saveNote(Editable content) {

		// mkdirs creates the whole course/Notes chain; the per-mode subfolders are created below,
		// just before writing.
		if(!notesDir.exists())
		{
			notesDir.mkdirs();
		}

		File textNotes;
		switch (mode) {
			case 0: // title screen
				textNotes = new File(notesDir, courseCode + "_" + title + ".txt");
				writeNoteFile(textNotes, content.toString());
				break;
			case 1: // unit screen
				File file = new File(notesDir.getAbsolutePath() + "/" + "UNIT_" + title);
				if (!file.exists()) {
					file.mkdirs();
				}

				File fileNotes = new File(file.getAbsolutePath() + "/" + "unit_notes.txt");
				writeNoteFile(fileNotes, content.toString());
				break;

			case 2: // unit item screen
				File unit_item_file = new File(notesDir.getAbsolutePath() + "/" + "UNIT_" + unitTitle + "/" + "UNIT_ITEM_" + title);
				if (!unit_item_file.exists()) {
					unit_item_file.mkdirs();
				}

				File unitItemNotes = new File(unit_item_file.getAbsolutePath() + "/" + "unit_item_notes.txt");
				writeNoteFile(unitItemNotes, content.toString());
				break;

			default:
				break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.notes_layout, container, false);
		title = getActivity().getIntent().getStringExtra("title");
		notesEditor = (EditText) rootView.findViewById(R.id.EditText02);

		courseCode = getActivity().getIntent().getStringExtra("course_code");
		notesDir = new File(AppUtils.getExternalDataPath(getActivity()) + "/" + courseCode + "/" + "Notes");
		mode = getActivity().getIntent().getIntExtra("FOR_SCREEN", -1);
		unitTitle = getActivity().getIntent().getStringExtra("unit_title");
		notesEditor.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void afterTextChanged(Editable editable) {
						// Each change rewrites the whole note file with the editor's full text.
						saveNote(editable);
					}

				}
		);

		loadNote();
		return rootView;
	}

}
