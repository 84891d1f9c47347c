/*
 * Shows the pages of a test as images decoded from files under the app's external data folder, one
 * row per page name. getView reuses or inflates a row, tags it with its position and records it in
 * pageViews. It then hands the region layout and test data to the CustomImageView and loads the
 * page file when that file exists. getItem returns the row view recorded for a position, not a
 * data item, and only while that view is still tagged with the same position.
 */
package com.galvalin.activity.phone.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galvalin.activity.R;
import com.galvalin.activity.phone.vo.QuestionVO;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class TestPdfPageAdapter extends BaseAdapter {
	private Context context;
	private String folderName;
	private ArrayList<String> pageNames;
	private Object testData;
	private ArrayList<QuestionVO> testItems;

	public TestPdfPageAdapter(Context context, ArrayList<String> pageNames, String folderName, Object test, ArrayList<QuestionVO> items) {
		this.context = context;
		this.pageNames = pageNames;
		this.folderName = folderName;
		testData = test;
		testItems = items;
	}

	@Override
	public int getCount() {
		return pageNames.size();
	}

	@Override
	public Object getItem(int position) {
		// The view last built for this position, or null once it shows another page.
		View view = pageViews.get(position);
		// Example: the view built for position 0 is recycled for position 5, so its tag becomes 5
		// and getItem(0) returns null even though pageViews still holds that view.
		return view != null && Integer.valueOf(position).equals(view.getTag()) ? view : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View currentView;
	private SparseArray<View> pageViews = new SparseArray<View>();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			currentView = inflater.inflate(R.layout.test_assesment_pdf_fragment_item, null);
		} else {
			currentView = convertView;
		}
		currentView.setTag(position);
		pageViews.put(position, currentView);
		LinearLayout regionLayout = (LinearLayout) currentView.findViewById(R.id.ll_myViews);
		CustomImageView pageImage = (CustomImageView) currentView.findViewById(R.id.iv_test_page);
		pageImage.setup(regionLayout, position, testData, testItems);
		// The path joins the data path, the folder name, a Content folder and the page name; when
		// no such file exists, no bitmap is set here.
		File file = new File(AppUtils.getExternalDataPath(context) + "/" + folderName + "/Content/" + pageNames.get(position));
		if (file.exists()) {
			pageImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
		// regions can only be placed once the image has been measured
		if (pageImage.getWidth() > 0) {
			regionLayout.removeAllViews();
			pageImage.layoutRegions();
		}
		return currentView;
	}

}
