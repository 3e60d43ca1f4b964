/*
 * Prepares the download library for the application: it routes the library's logging to GCLog
 * once, configures it with the application, and resets DownloadManager2's task table, which must
 * happen before startTasks.
 */
package com.hihonor.gamecenter.lcore.lib.download;

import android.app.Application;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamesdk.okdownload.f;
import com.hihonor.gamesdk.okdownload.s49gmc.c;
import com.hihonor.gamesdk.okdownload.s49gmc.s05gmc.b;

/**
 * description:初始化okdownload下载
 */
public class DownloadInitializer {

    /**
     * Guards only the logger setup; the other steps in init run again on every call, each time
     * replacing the task table.
     */
    private static boolean initialized;

    private static void initLogger() {
        if (!initialized) {
            c.a(new c.b() {
                @Override
                public void a(String tag, String msg) {
                    GCLog.Companion.w(tag, msg);
                }

                @Override
                public void a(String tag, String msg, Exception e) {
                    // The exception argument is dropped; only the tag and message reach GCLog.e.
                    GCLog.Companion.e(tag, msg);
                }

                @Override
                public void b(String tag, String msg) {
                    GCLog.Companion.d(tag, msg);
                }
            });
            initialized = true;
        }
    }

    public static void init(Application application) {
        initLogger();
        f.a(new f.a(application)
                .a());
        b.a(2);
        DownloadManager2.getInstance().resetTasks();
    }
}
