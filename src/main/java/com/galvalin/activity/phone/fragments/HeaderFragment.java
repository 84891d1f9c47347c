/*
 * Fragment that, on resume, copies the "title" and "bgcolor" arguments onto the hosting
 * BaseActivity's title view and header background, and greys out image buttons while they are
 * pressed.
 */
package com.galvalin.activity.phone.fragments;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.BaseActivity;

public class HeaderFragment extends Fragment implements View.OnTouchListener{
	
	public void onCourseDownloaded(String code){
		
	}
	
	
	
	// applies the title and header colour passed in the arguments
	@Override
	public void onResume(){
		super.onResume();
		((BaseActivity) getActivity()).titleView.setText(getArguments().getString("title"));
		((BaseActivity) getActivity()).findViewById(R.id.header).setBackgroundColor(Color.parseColor(getArguments().getString("bgcolor")));
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Down applies a grey filter at alpha 155 and up resets the alpha to 0. Returning false
		// leaves the event to the button's own touch and click handling.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			((ImageButton) v).setColorFilter(Color.argb(155, 185, 185, 185));

		else if(event.getAction() == MotionEvent.ACTION_UP)
			((ImageButton) v).setColorFilter(Color.argb(0, 185, 185, 185));
		return false;
	}
}
