package com.ralnoro.nettext.connection.request;

import com.ralnoro.nettext.bean.BaseBean;

/**
 * The ResultCallback interface used as call backs when the helper runs the background(AsyncTask).
 * 
 * 
 */
public interface ResultCallback {

    /**
     * This is notified when helper completed it's execution.
     * 
     * @param data
     *            the result result from the server.
     */
    void onSuccess(BaseBean data);

    /**
     * This will notified either in the case of illegal state, for an invalid user, or any other
     * error that may have occured.
     * 
     * @param message
     *            message
     */
    void onError(String message);

}
