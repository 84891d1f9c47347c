/*
 * When the subject filter dialog is confirmed, asks the search fragment to update the subject
 * label on the view this listener was built with.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;
import android.view.View;

class SubjectFilterConfirmListener implements DialogInterface.OnClickListener {
	
	final SearchCourseFragment fragment;
	private final View view;
	SubjectFilterConfirmListener(SearchCourseFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	@Override
	public void onClick(DialogInterface dialog,int id)
	{
		fragment.updateSubjectLabel(view);
	}

}
