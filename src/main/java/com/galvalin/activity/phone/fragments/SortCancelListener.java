/*
 * Cancel handler for the sort dialog: it cancels the dialog and leaves the grid and the owner's
 * sortOrder unchanged.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

class SortCancelListener implements DialogInterface.OnClickListener {
	final SearchResultFragment owner;

	SortCancelListener(final SearchResultFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
