/*
 * Lists the downloads in DownloadService.tasks as grid rows and keeps each row updated while its
 * thread runs. onResume takes a new enumeration of the tasks and rebuilds the grid. Each
 * DownloadThread gets a DownloadProgressListener that updates its row's bars and removes the row
 * when the download finishes. An ImageLoader supplies the thumbnails. onDestroy walks the tasks
 * again to clear those listeners and cancels the loader, so the threads stop writing to this
 * fragment's views.
 */
package com.ralnoro.nettext.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalin.activity.R;
import com.ralnoro.nettext.bean.CourseIcon;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.connection.DownloadThread;
import com.ralnoro.nettext.data.ImageLoader;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * @Purpose : The DownloadsFragment shows, in a grid, the course downloads
 *          currently in progress.
 */
public class DownloadsFragment extends Fragment {

	/**
	 * Taken from DownloadService.tasks in onResume. An Enumeration can be walked only once, so
	 * each resume and onDestroy take a fresh one.
	 */
	Enumeration<DownloadThread> activeDownloads;
	/**
	 * Kept so onDestroy can cancel thumbnail loading. It is set only when populateDownloads finds
	 * at least one task.
	 */
	ImageLoader thumbnailLoader;

	/**
	 * @param view
	 * @purpose Populate the downloads in progress to the screen
	 * 
	 */
	private void populateDownloads(View view) {

		// With no tasks, only a toast appears, and the grid keeps whatever rows it already had.
		if ((activeDownloads != null) && (activeDownloads.hasMoreElements())) {
			ArrayList<CourseIcon> menuItems = new ArrayList<CourseIcon>();
			GridLayout gridLayout = (GridLayout) view.findViewById(R.id.download_item);
			// Cleared so that each resume rebuilds the grid instead of adding duplicate rows.
			gridLayout.removeAllViews();
			while (activeDownloads.hasMoreElements()) {

				LayoutInflater inflater = this.getActivity()
						.getLayoutInflater();
				LinearLayout customLayout = (LinearLayout) inflater.inflate(
						R.layout.my_download_fragment, null, false);

				// Consumes the enumeration, which is used up when the loop ends; this is why
				// onDestroy asks for a new one.
				DownloadThread downloadThread = activeDownloads.nextElement();
				final TextView textPercent = (TextView) customLayout
						.findViewById(R.id.download);

				ProgressBar progressBar = (ProgressBar) customLayout
						.findViewById(R.id.download_progress_bar);
				ProgressBar progress = (ProgressBar) customLayout
						.findViewById(R.id.progressbar);

				// Eight radii, one x and y pair per corner, round all four corners by 5. The shape
				// is wrapped in a horizontal ClipDrawable anchored left, so the bar's level shows
				// that share of the shape.
				float[] outerR = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };

				RoundRectShape r = new RoundRectShape(outerR, null, null);

				ShapeDrawable shapeDrawable = new ShapeDrawable(r);

				// color of the progress drawable
				shapeDrawable.getPaint().setColor(Color.parseColor("#ffbb00"));

				progressBar.setProgressDrawable(new ClipDrawable(shapeDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL));

				// The listener updates this row's bars on progress and removes the row from the
				// grid when the download finishes.
				downloadThread
						.setProgressListener(new DownloadProgressListener(this,
								customLayout, progressBar, textPercent,
								progress, gridLayout));

				TextView textIsbn = (TextView) customLayout
						.findViewById(R.id.course_item_code);
				// downloadSettings maps to the row as follows: footer to code, image to title,
				// content to grades and url to subject. The summary completes the icon address.
				textIsbn.setText(downloadThread.downloadSettings.getFooter());

				ImageView thumbnailView = ((ImageView) customLayout
						.findViewById(R.id.course_item_image));
				menuItems.add(new CourseIcon(downloadThread.downloadSettings.getFooter(), 
						"http://admin.courses.example/Images/Courses/Icons/"+downloadThread.downloadSettings.getSummary(), 
						thumbnailView));

				TextView textTitle = (TextView) customLayout
						.findViewById(R.id.course_item_title);
				textTitle.setText(downloadThread.downloadSettings.getImage());
				if (downloadThread.downloadSettings.getLocked() == true) {
					customLayout.findViewById(R.id.lock_image).setVisibility(View.VISIBLE);
				}

				TextView textGrades = (TextView) customLayout
						.findViewById(R.id.course_item_grades);
				textGrades.setText("Grades: "
						+ downloadThread.downloadSettings.getContent());

				TextView textSubject = (TextView) customLayout
						.findViewById(R.id.course_item_subject);
				textSubject.setText("Subject: "
						+ downloadThread.downloadSettings.getUrl());

				gridLayout.addView(customLayout);
			}
			
			thumbnailLoader = new ImageLoader(menuItems);
			thumbnailLoader.startLoadingItems();
		} else {
			Toast.makeText(this.getActivity(),
					"There are currently no downloads in progress.",
					Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only inflates the layout; onResume fills the grid through getView().
		View view = inflater.inflate(R.layout.my_download_grid_fragment,
				container, false);

		return view;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// activeDownloads is non-null only after onResume has run. The old enumeration is used up,
		// so a new one is taken to reach every task.
		if (activeDownloads != null) {
			activeDownloads = DownloadService.tasks.elements();
			while (activeDownloads.hasMoreElements()) {
				DownloadThread thread = activeDownloads.nextElement();
				// Cleared so the thread no longer calls into a listener that holds this fragment's
				// views.
				thread.setProgressListener(null);
			}
			
			if(this.thumbnailLoader != null){
				this.thumbnailLoader.cancelLoading();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new enumeration on each resume, so tasks added while the fragment was paused are
		// listed.
		activeDownloads = DownloadService.tasks.elements();
		populateDownloads(this.getView());
	}
}
