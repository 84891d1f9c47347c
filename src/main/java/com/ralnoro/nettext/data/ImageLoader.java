package com.ralnoro.nettext.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ralnoro.nettext.bean.CourseIcon;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Loads course and unit icons into their views on a worker thread, from the downloaded course
 * when it holds the icon, else from the server.
 */
public class ImageLoader implements Runnable {

	private static final String ICON_URL = "http://admin.courseware.example/Images/Courses/Icons/";

	private final Hashtable<ImageView, String> sources;
	private volatile boolean cancelled;

	/** Each item: label = course code, value = icon file name or icon URL. */
	public ImageLoader(List<CourseIcon> items) {
		sources = new Hashtable<ImageView, String>();
		for (CourseIcon item : items) {
			String value = item.getValue();
			if (value == null || item.getIcon() == null) {
				continue;
			}
			File local = new File(AppUtils.getExternalDataPath(item.getIcon().getContext()) + "/"
					+ item.getLabel() + "/Content/" + new File(value).getName());
			sources.put(item.getIcon(), local.exists() ? local.getAbsolutePath()
					: value.startsWith("http") ? value : ICON_URL + value);
		}
	}

	/** Each view with the URL of its icon. */
	public ImageLoader(Hashtable<ImageView, String> viewToUrl) {
		sources = viewToUrl;
	}

	public void startLoadingItems() {
		new Thread(this).start();
	}

	public void startLoadingPending() {
		new Thread(this).start();
	}

	public void cancelLoading() {
		cancelled = true;
	}

	@Override
	public void run() {
		for (Map.Entry<ImageView, String> entry : sources.entrySet()) {
			if (cancelled) {
				return;
			}
			final ImageView view = entry.getKey();
			String source = entry.getValue();
			try {
				final Bitmap bitmap;
				if (source.startsWith("http")) {
					InputStream in = new URL(source).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} else {
					bitmap = BitmapFactory.decodeFile(source);
				}
				if (bitmap != null) {
					view.post(new Runnable() {
						public void run() {
							if (!cancelled) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				}
			} catch (Exception e) {
				Log.e("tag", "icon not loaded: " + source, e);
			}
		}
	}
}
