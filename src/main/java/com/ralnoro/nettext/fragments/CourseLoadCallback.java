/*
 * Stores the loaded item group in the CollectionFragment's collections field. If the fragment
 * still has an activity, it redraws the list on the UI thread. An error is ignored, which leaves
 * the previous data in place.
 */
package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.ItemGroup;
import com.ralnoro.nettext.connection.request.ResultCallback;

class CourseLoadCallback implements ResultCallback {
    final CollectionFragment fragment;

    CourseLoadCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseBean result) {
        fragment.collections = (ItemGroup) result;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RefreshViewRunnable(this));
        }
    }

    @Override
    public void onError(String message) {

    }
}
