/*
 * Records each start request's download settings as a Lesson keyed by the "code" extra and runs a
 * DownloadThread for it. Both tables are static and shared: infos holds one Lesson per code across
 * starts, and tasks maps each code to its latest thread. After recording, a local "download-event"
 * broadcast reports how many codes are known. The screen receiver is registered for the service's
 * whole life.
 */
package com.ralnoro.nettext.connection;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.galvalin.activity.ScreenBroadcastReceiver;
import com.ralnoro.nettext.bean.Lesson;

import java.util.Hashtable;

public class DownloadService extends Service {

    /**
     * Putting a new thread for an existing code replaces the old entry without touching the old
     * thread.
     */
    public static Hashtable<String, DownloadThread> tasks = new Hashtable<>();

    /**
     * Entries are only added here, so the reported count never drops within this class.
     */
    public static Hashtable<String, Lesson> infos = new Hashtable<>();

    /** Screen on/off reach only receivers registered at run time: downloads pause and resume. */
    private final BroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * 客户端绑定service时会调用这个方法，本服务不支持绑定
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * service销毁时会调用这个方法
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        Log.d("SERVICE-DESTROY", "DESTORY");
    }

    /**
     * 启动时会自动调用这个方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadThread downloadTask = new DownloadThread(this);

        if (intent == null) {
            // The thread created above is never started on this path. A restart without an intent
            // holds no download, so the system is not asked to restart the service again.
            return START_NOT_STICKY;
        }
//      下载参数："downloadJsonUrl" "downloadFileUrl" "fileName" "zipsize" "subject" "grade" "courseId" "title" "image" "isForce" "lock_item" "code"[文件标识号] "password" "localJSONFilePath"
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Lesson lesson;
            // A bundle without "code" makes this lookup throw NullPointerException, because
            // Hashtable rejects null keys.
            if (!infos.containsKey(bundle.getString("code"))) {
                lesson = new Lesson();
                String downloadFileUrl = bundle.getString("downloadFileUrl");
                // Extras go into Lesson fields whose names differ from the keys, e.g. "title" into
                // image and "grade" into content, so readers of downloadSettings must use this
                // same mapping.
                lesson.setName(bundle.getString("downloadJsonUrl"));
                lesson.setTag(downloadFileUrl);// 下载地址
                lesson.setTitle(bundle.getString("fileName"));// 文件名
                lesson.setFooter(bundle.getString("code"));// 文件唯一标识
                lesson.setSummary(bundle.getString("image"));
                lesson.setContent(bundle.getString("grade"));
                lesson.setUrl(bundle.getString("subject"));
                lesson.setLink(bundle.getString("password"));
                lesson.setImage(bundle.getString("title"));
                lesson.setBody(bundle.getString("courseId"));
                lesson.setIcon(bundle.getString("zipsize"));
                lesson.setVisible(bundle.getBoolean("isForce"));// 是否强制下载
                lesson.setLocked(bundle.getBoolean("lock_item"));
                lesson.setRemark(intent.getStringExtra("localJSONFilePath"));
                infos.put(bundle.getString("code"), lesson);
            }
            else{
                // A repeated code reuses the first start's Lesson, so new extras sent for that
                // code are ignored.
                lesson = infos.get(bundle.getString("code"));
            }
            tasks.put(bundle.getString("code"), downloadTask);
            downloadTask.downloadSettings = lesson;
            Intent broadcast = new Intent("download-event");
            // Counts distinct codes: starts with codes A, A, then B give 2.
            broadcast.putExtra("count", infos.size());
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        }
        // When the bundle is null, the thread starts with downloadSettings unset.
        downloadTask.start();
        // The default result lets the system restart the service; that restart arrives with the
        // null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }
}
