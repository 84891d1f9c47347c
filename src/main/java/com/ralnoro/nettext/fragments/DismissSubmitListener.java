/*
 * Closes the submit dialog and clears authPending, letting the submit button start another
 * submission, exactly as CancelSubmitListener does.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class DismissSubmitListener implements DialogInterface.OnClickListener {
	
	final TestSelectAnswerFragment fragment;
	DismissSubmitListener(TestSelectAnswerFragment  fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.authPending = false;
	}
	
}
