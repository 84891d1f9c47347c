/*
 * Decides where a tapped course layout leads. If the course already has a Content folder under the
 * app's external data path, it opens the unit list; otherwise it opens the course detail screen.
 * In both cases the current activity is finished, so the collection screen is not kept behind the
 * new one.
 */
package com.ralnoro.nettext.fragments;

import android.content.Intent;
import android.view.View;

import com.galvalin.activity.CourseDetailActivity;
import com.galvalin.activity.MyCourseUnitListActivity;
import com.ralnoro.custom.layout.CustomLinearLayout;
import com.ralnoro.nettext.data.AppUtils;

import java.io.File;

public class CourseOpenClickListener implements View.OnClickListener {

    final CollectionFragment fragment;
    final CustomLinearLayout courseLayout;

    public CourseOpenClickListener(CollectionFragment fragment, CustomLinearLayout courseLayout) {
        this.fragment = fragment;
        this.courseLayout = courseLayout;
    }


    @Override
    public void onClick(View v) {
        // The path is externalDataPath/code/Content, so code C12 gives .../C12/Content; whether
        // this folder exists is the only test that chooses the branch.
        File f = new File(AppUtils.getExternalDataPath(fragment.getActivity()) + "/" + courseLayout.getCode() + "/Content");
        if (f.exists()) {
            Intent intent = new Intent(fragment.getActivity(),
                    MyCourseUnitListActivity.class);
            // The unit list gets conditionValue "3" plus the course code and modified timestamp,
            // while the detail screen below gets the layout's data under courseID.
            intent.putExtra("conditionValue", "3");
            intent.putExtra("code", courseLayout.getCode());
            intent.putExtra("modified_dtm", courseLayout.getModifiedDtm());
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        } else {
            Intent intent = new Intent(fragment.getActivity(),
                    CourseDetailActivity.class);
            intent.putExtra("conditionValue", "conditionValue");
            intent.putExtra("courseID", courseLayout.getData());
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().finish();
        }

    }

}
