/*
 * Posted to the main looper before extraction, it shows a long toast saying installation is in
 * progress.
 */
package com.ralnoro.nettext.connection;

import android.widget.Toast;

class InstallNoticeTask implements Runnable {
    final DownloadThread thread;
    InstallNoticeTask(DownloadThread owner) {
        thread = owner;
    }

    @Override
    public void run() {
        Toast.makeText(thread.context.getApplicationContext(), " Installation is in progress", Toast.LENGTH_LONG).show();
    }
}
