// Stand-in for the support library's Fragment (android.support.v4.app.Fragment), built on the
// platform Fragment. It answers to both the real names and the short names the code calls
// (c() = getActivity, b() = getArguments, ...); the platform callbacks call the short-named
// ones, so a subclass may override either.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	public Activity c() {
		return getActivity();
	}

	public Bundle b() {
		return getArguments();
	}

	public void b(Bundle args) {
		setArguments(args);
	}

	public Resources d() {
		return getResources();
	}

	/** The manager of the fragments nested in this one. */
	public z e() {
		return new z(getChildFragmentManager());
	}

	public View i() {
		return getView();
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	public void a(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/** onCreateView */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** onResume */
	public void j() {
	}

	/** onDestroyView */
	public void o() {
	}

	/** onActivityResult */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		j();
	}

	@Override
	public void onDestroyView() {
		o();
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}
}
