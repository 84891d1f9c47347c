/*
 * Pauses and resumes downloads when the screen turns off and on, working on DownloadService's
 * static tasks and infos maps, which share task ids as keys. When the screen turns off, each task
 * whose Lesson is neither published nor visible is removed from tasks and its Lesson is marked
 * completed. When the screen turns on, every Lesson is marked not completed. Each Lesson that is
 * unpublished and has no task then restarts DownloadService, with the Lesson's footer as the
 * "code" extra.
 */
package com.galvalin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnoro.nettext.bean.Lesson;
import com.ralnoro.nettext.connection.DownloadService;
import com.ralnoro.nettext.connection.DownloadThread;

import java.util.Enumeration;

/**
 * 屏幕切换的广播监听
 * 
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

	public ScreenBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

			Enumeration<String> enumeration = DownloadService.tasks.keys();
			while (enumeration.hasMoreElements()) {
				String taskName = enumeration.nextElement();
				DownloadThread thread = DownloadService.tasks.get(taskName);
				// Only ids that have a thread are considered, and their Lesson is looked up under
				// the same id in infos.
				if (thread != null) {
					Lesson info = DownloadService.infos.get(taskName);
					if (!info.getPublished() && !info.getVisible()) {
                        DownloadService.tasks.remove(taskName);
                    	info.setCompleted(true);
                        Log.d("ScreenBroadcastReceiver","Intent.ACTION_SCREEN_OFF");
                    }
				}
			}

		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

			Enumeration<String> enumeration = DownloadService.infos.keys();
			while (enumeration.hasMoreElements()) {
				String downloadId = enumeration.nextElement();
				Lesson info = DownloadService.infos.get(downloadId);
                info.setCompleted(false);
				// A Lesson that still has a task entry is left running, so only downloads removed
				// at screen-off, or never started, are restarted.
				if (!DownloadService.tasks.containsKey(downloadId)&&!info.getPublished()) {
					Intent serviceIntent = new Intent(context, DownloadService.class);
					serviceIntent.putExtra("code", info.getFooter());
					context.startService(serviceIntent);
				}
			}

		}

	}

}
