/*
 * Submit tap handler guarded by authPending: the flag is set before submit() runs, so repeated
 * taps do nothing until a callback or dialog clears it.
 */
package com.galvalin.activity.phone.fragments;

import android.view.View;

import java.io.IOException;

class SubmitClickListener implements View.OnClickListener {

	final TestSelectAnswerFragment fragment;

	SubmitClickListener(final TestSelectAnswerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {

		try {
			if (!fragment.authPending) {
				fragment.authPending = true;
				fragment.submit();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
