/*
 * Receives the parsed course answer for one request URL and passes it, or an error message, to the
 * owning DownloadThread.
 */
package com.ralnoro.nettext.connection;

import com.ralnoro.nettext.bean.BaseBean;
import com.ralnoro.nettext.bean.CourseInfo;

class CourseResponseHandler implements ResultCallback {
    final DownloadThread thread;
    private final String url;

    CourseResponseHandler(DownloadThread owner, String requestUrl) {
        thread = owner;
        url = requestUrl;
    }

    @Override
    public void onSuccess(BaseBean result, String jsonString) {
        CourseInfo info = (CourseInfo) result;
        thread.applyCourseInfo(info, url);
        // The raw JSON is stored only while the completed flag is unset.
        if (!thread.downloadSettings.getCompleted()) {
            thread.writeJsonFile(jsonString);
        }
    }

    @Override
    public void onError(String message) {
        thread.reportError(message);
    }
}
