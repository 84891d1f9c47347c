/*
 * Receives the result of a course request for CourseDetailActivity: a success stores the course
 * and refreshes the fragments, and an error is shown as a toast.
 */
package com.galvalin.activity;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.connection.request.ResultCallback;

//Callback
class CourseDetailCallback implements ResultCallback {

    final CourseDetailActivity activity;

    CourseDetailCallback(final CourseDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(BaseBean result) {
        // The cast throws ClassCastException for any other bean type; the course is stored before
        // the refresh so the fragments read the new value.
        this.activity.course = (CourseInfo) result;
        this.activity.refreshFragments();
    }

    public void onError(String error) {
        this.activity.showToast(error);
    }
}
