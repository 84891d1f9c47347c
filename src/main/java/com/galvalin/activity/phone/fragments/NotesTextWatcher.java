/*
 * Saves a note after each edit by handing the full text to NotesFragment.saveNotes.
 */
package com.galvalin.activity.phone.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves the note as it is typed.
 */
class NotesTextWatcher implements TextWatcher {

	final NotesFragment fragment;

	NotesTextWatcher(NotesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, so each keystroke causes one save.
		fragment.saveNotes(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
