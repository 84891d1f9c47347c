/*
 * Used by the "No Data Found" dialog in showResults: tapping OK closes the dialog and finishes the
 * activity hosting the results.
 */
package com.ralnoro.nettext.fragments;

import android.content.DialogInterface;

class NoResultsDismissListener  implements DialogInterface.OnClickListener {
	 final SearchResultFragment fragment;
	
	NoResultsDismissListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 
		 
		 fragment.getActivity().finish();
	}
}
