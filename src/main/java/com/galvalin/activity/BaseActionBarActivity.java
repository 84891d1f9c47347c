/*
 * Base activity that paints the action bar light gray in onCreate and only then calls the
 * subclass's setupContent. Every subclass inflates the same options menu and then restyles its
 * item views through a view-tree walk that uses reflection. The walk starts at the window content
 * frame and moves to that frame's LinearLayout parent. It then goes down through views whose exact
 * class matches named internal framework classes, setting hierarchy listeners and re-applying the
 * left drawable of each menu item text view. Each step returns quietly on a type mismatch, and
 * every exception is swallowed, so a failed walk leaves the bar as it was.
 */
package com.galvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public abstract class BaseActionBarActivity extends Activity {

	/**
	 * Called from onCreate after the action bar background is set, so subclasses build their
	 * screen on an already-styled bar.
	 */
	protected abstract void setupContent();

	public void showToast(String mesg) {
		// Appending an empty string turns a null message into the text "null" rather than handing
		// null to makeText.
		Toast.makeText(this, mesg + "", Toast.LENGTH_LONG).show();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Drawable d = new ColorDrawable(Color.LTGRAY);
		getActionBar().setBackgroundDrawable(d);

		setupContent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Inflation comes before the walk so that the menu item views can be found, or are added
		// under listeners set by the walk.
		getMenuInflater().inflate(R.menu.my_course_menu, menu);

		// restyle the menu item views of the action bar
		styleActionBar(this);

		return true;
	}
	
	@SuppressLint("NewApi")
	public static void styleActionBar(Activity activity) {
		// Below API level 16 the method does nothing.
		if (Build.VERSION.SDK_INT >= 16) {
			View content = activity.findViewById(android.R.id.content);

			// Each step up the tree returns without change when the view is not of the expected
			// layout type.
			if (!(content instanceof FrameLayout)) {
				return;
			}
			FrameLayout contentFrame = (FrameLayout) content;

			ViewParent topParent = contentFrame.getParent();
			if (!(topParent instanceof LinearLayout)) {
				return;
			}

			LinearLayout topLayout = (LinearLayout) topParent;

			// Class.forName throws when one of these internal classes is absent on the device, and
			// the catch below ends the walk with nothing styled.
			try {
				Class<?> actionBarViewContainerClass = Class
						.forName("com.android.internal.widget.ActionBarContainer");
				Class<?> actionBarViewClass = Class
						.forName("com.android.internal.widget.ActionBarView");
				Class<?> actionMenuViewClass = Class
						.forName("com.android.internal.view.menu.ActionMenuView");
				Class<?> actionMenuItemViewClass = Class
						.forName("com.android.internal.view.menu.ActionMenuItemView");

				int topLayoutCount = topLayout.getChildCount();
				for (int i = 0; i < topLayoutCount; i++) {
					View view = topLayout.getChildAt(i);

					// the action bar is an instance of
					// com.android.internal.widget.ActionBarContainer class
					styleActionBarView(actionBarViewContainerClass,
							actionBarViewClass, actionMenuViewClass,
							actionMenuItemViewClass, view);
				} // for
			} catch (Exception e) {
				// nothing
			}
		}
	}

	private static void styleActionBarContainer(
			Class<?> actionBarViewContainerClass, Class<?> actionBarViewClass,
			Class<?> actionMenuViewClass, View view) {
		// The test uses equals on the runtime class, so a subclass of the wanted class does not
		// match.
		if ((view instanceof ViewGroup)
				&& view.getClass().equals(actionBarViewContainerClass)) {
			ViewGroup actionbarContainer = (ViewGroup) view;

			// listen for menu views that are added later
			actionbarContainer
					.setOnHierarchyChangeListener(new ActivityHierarchyListener(
							actionBarViewClass, actionMenuViewClass));

			// hook the menu views that are already there
			int actionBarViewCount = actionbarContainer.getChildCount();
			for (int i = 0; i < actionBarViewCount; i++) {
				View childView = actionbarContainer.getChildAt(i);
				attachHierarchyListener(childView, actionBarViewClass,
						actionMenuViewClass);
			} // for
		}
	}

	private static void styleActionBarView(
			Class<?> actionBarViewContainerClass, Class<?> actionBarViewClass,
			Class<?> actionMenuViewClass, Class<?> actionMenuItemViewClass,
			View view) {

		if ((view instanceof FrameLayout)
				&& view.getClass().equals(actionBarViewContainerClass)) {
			FrameLayout frameLayout = (FrameLayout) view;
			int frameLayoutCount = frameLayout.getChildCount();
			for (int i = 0; i < frameLayoutCount; i++) {
				View childView = frameLayout.getChildAt(i);
				// The class arguments shift one position here, so inside styleActionBarContainer
				// the first parameter holds the ActionBarView class, the second the ActionMenuView
				// class and the third the ActionMenuItemView class. Each level of the walk thus
				// matches the next level of the tree: container, bar view, menu view, item view.
				styleActionBarContainer(actionBarViewClass,
						actionMenuViewClass, actionMenuItemViewClass,
						childView);
			} // for
		} // if
	}

	// re-applies the left compound drawable of a view of the given class
	static void fixTextViewDrawable(View v, Class<?> c) {
		try {
			// Only exact instances of the given class go on; any other view returns untouched.
			if (!(v instanceof TextView) || !(v.getClass().equals(c))) {
				return;
			}

			TextView textView = (TextView) v;

			// set the drawable bounds before setting it again
			Drawable[] drawables = textView.getCompoundDrawables();
			// Index 0 is the left drawable; if it is null, setBounds throws and the empty catch
			// ends the method with nothing changed.
			Drawable drawable = drawables[0];
			// setCompoundDrawables draws with the drawable's own bounds, so they are reset to its
			// intrinsic size, e.g. a 24x24 icon gets bounds 0,0,24,24.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			// Any top, right or bottom drawable is cleared.
			textView.setCompoundDrawables(drawable, null, null, null);
			// Top and bottom padding become zero, while left and right keep their current values.
			textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), 0 );
			textView.invalidate();
			// invalidate redraws the view and requestLayout remeasures it with the new drawable
			// size.
			textView.requestLayout();
		} catch (Exception e) {
		}
	} // fixTextViewDrawable

	static void attachHierarchyListener(View v, Class<?> cLayout,
			Class<?> cTextView) {
		try {
			if (!(v instanceof LinearLayout) || !(v.getClass().equals(cLayout))) {
				return;
			}

			LinearLayout layout = (LinearLayout) v;
			// The listener is set before the existing children are fixed, so items added from now
			// on reach ClassHierarchyListener instead of being missed.
			layout.setOnHierarchyChangeListener(new ClassHierarchyListener(
					cTextView));

			// run for the first time for existing items, if any
			int views = layout.getChildCount();
			for (int i = 0; i < views; i++) {
				View child = layout.getChildAt(i);
				fixTextViewDrawable(child, cTextView);
			} // for
		} catch (Exception e) {
		}
	} // attachHierarchyListener

}
