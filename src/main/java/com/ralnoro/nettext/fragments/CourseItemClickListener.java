/*
 * Opens a tapped search-result tile. If a Content folder for the course's code exists under the
 * app's external data path, the unit list activity opens; otherwise the course detail activity
 * opens. Both get the fragment's searchUrl, and the tile's code, data and modified time were set
 * from its section item in showResults.
 */
package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;

import com.galvalin.activity.CourseDetailActivity;
import com.galvalin.activity.MyCourseUnitListActivity;
import com.ralnoro.custom.layout.CustomLinearLayout;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

public class CourseItemClickListener implements View.OnClickListener {
    final CustomLinearLayout courseItem;
    final SearchResultFragment fragment;
    public CourseItemClickListener (SearchResultFragment fragment, CustomLinearLayout courseItem) {
        this.fragment = fragment;
        this.courseItem = courseItem;
    }
    @Override
    public void onClick (View view) {
       // For code "ABC" this checks the folder ABC/Content under the external data path.
       File contentDir = new File(AppUtils.getExternalDataPath(fragment.getActivity())+"/" +courseItem.getCode()+"/"+"Content");
       if(contentDir.exists())
       {
    	   final Intent intent = new Intent(fragment.getActivity(),MyCourseUnitListActivity.class);
           intent.putExtra("code", courseItem.getCode());
           intent.putExtra("url", fragment.searchUrl);
           intent.putExtra("conditionValue","4");
           intent.putExtra("modified_dtm", courseItem.getModifiedDtm());
           fragment.startActivity(intent);
                 
       }
       else
       {
            final Intent intent = new Intent (fragment.getActivity(), CourseDetailActivity.class);
            // The tile's data holds the item's duration value as text.
            intent.putExtra("courseID", courseItem.getData());
            intent.putExtra("conditionValue","3");
            intent.putExtra("url", fragment.searchUrl);
            fragment.getActivity().startActivity(intent);
       }
    }
}
