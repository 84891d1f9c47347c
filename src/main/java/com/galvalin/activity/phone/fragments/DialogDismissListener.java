/*
 * Button handler that dismisses its dialog and resets the fragment's authPending flag, letting
 * SubmitClickListener start a new submit.
 */
package com.galvalin.activity.phone.fragments;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final TestSelectAnswerFragment fragment;

	DialogDismissListener(final TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.authPending = false;
	}
}
