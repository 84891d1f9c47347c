/*
 * Renders one course as a pager card and opens its detail screen when tapped. onCreateView fills
 * the title, code, grade and subject from the CourseVO parceled under "data" and loads the icon
 * through AQuery. onClick builds a CourseDetailFragment keyed by that course's id and hands it to
 * the hosting MainActivity.
 */
package com.galvalin.activity.phone.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galvalin.activity.R;
import com.galvalin.activity.phone.MainActivity;
import com.galvalin.activity.phone.prefs.Utils;
import com.galvalin.activity.phone.vo.CourseVO;

/**
 * Course Layout Model.
 */
public class CourseItemFragment extends Fragment implements View.OnClickListener{


	/**
	 * Set in onCreateView and read by onClick, so a click can only arrive after the view exists.
	 */
	private CourseVO course;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.item_pager_course, container, false);

		course = (CourseVO) getArguments().getParcelable("data");

		final TextView title = (TextView) view.findViewById(R.id.course_title);
		title.setText(course.getTitle());

		final TextView code = (TextView) view.findViewById(R.id.course_code);
		code.setText(course.getCode());

		final TextView grade = (TextView) view.findViewById(R.id.course_grade);
		grade.setText(course.getGrades());

		final TextView subject = (TextView) view.findViewById(R.id.course_subject);
		subject.setText(course.getSubject());

		final ImageView imageView = (ImageView) view.findViewById(R.id.course_image);

		AQuery aq = new AQuery(getActivity().getApplicationContext());
		// The two true flags ask AQuery to cache the icon in memory and on file.
		aq.id(imageView).image(course.getIconFileName(), true, true);

		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Insets the card 55 dp from top and bottom while it fills the page width.
		layout.topMargin = layout.bottomMargin = Utils.dpToPx(getResources(), 55);

		view.findViewById(R.id.viewroot).setLayoutParams(layout);

		
		view.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {

				// The detail screen gets the course id, the title and a fixed red background
				// color; the cast requires the host activity to be MainActivity.
				CourseDetailFragment fragment = new CourseDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("id", course.getCourseId());
				bundle.putString("title", course.getTitle());
				bundle.putString("bgcolor", "#df4848");
				fragment.setArguments(bundle);
				
				MainActivity main = (MainActivity) getActivity();
				main.showFragment(fragment, true, true);

	}






}
