/*
 * Runs on the main thread after a failure: it shows the error text as a long toast, then tells the
 * thread's progress listener, if any, that the download ended.
 */
package com.ralnoro.nettext.connection;

import android.util.Log;
import android.widget.Toast;

class ErrorToastTask implements Runnable {
    final DownloadThread thread;
    private final String message;

    ErrorToastTask(DownloadThread owner, String text) {
        thread = owner;
        message = text;
    }

    @Override
    public void run() {
        Log.d("ServiceHandler", "file not found ");
        Toast.makeText(thread.context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        if (thread.progressListener != null) {
            thread.progressListener.onFinish();
        }
    }
}
