/*
 * Handles the result of a course lookup for SettingActivity. A success result is cast to
 * CourseInfo and, with the activity, passed to GoogleAuthenticateActivity.downloadCourse. Errors
 * are ignored.
 */
package com.galvalin.activity.phone;

import android.widget.Toast;

import com.galvalin.activity.GoogleAuthenticateActivity;
import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.CourseInfo;
import com.ralnoro.nettext.connection.request.ResultCallback;

class SettingCourseCallback implements ResultCallback {

    final SettingActivity activity;

    SettingCourseCallback(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    /**
     * A null result shows a toast and stops; otherwise the course info goes to
     * GoogleAuthenticateActivity.downloadCourse.
     */
    public void onSuccess(BaseBean basebean) {
        // Casting a null bean yields null, which the check below handles; a bean of another type
        // would throw ClassCastException here.
        CourseInfo courseinfo = (CourseInfo)basebean;
        if(courseinfo == null) {
            Toast.makeText(activity.getApplicationContext(), "No Course Found", Toast.LENGTH_SHORT).show();
            return;
        } else {
            GoogleAuthenticateActivity.downloadCourse(activity, courseinfo);
            return;
        }
    }

    /**
     * The body is empty, so a failed lookup shows the user nothing.
     */
    public void onError(String s) {
    }
}
