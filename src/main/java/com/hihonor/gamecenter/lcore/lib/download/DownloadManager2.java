/*
 * Keeps one shared table of DownloadTask tasks keyed by package name and starts batches of them built from
 * DownloadTaskInfo. Events are relayed to a DownloadCallback. The table is null until resetTasks
 * runs, which DownloadInitializer.init does, so startTasks must come after it. Each startTasks
 * call wraps its callback in a new DownloadTaskListener, which posts start, progress and end
 * events through MultipleExecutor.runOnMainThread. Entries are only added here and stay until the
 * next resetTasks.
 */
package com.hihonor.gamecenter.lcore.lib.download;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.hihonor.gamesdk.okdownload.DownloadTask;
import com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.a;

import java.util.HashMap;

/**
 * description:下载管理类
 */
public class DownloadManager2 {

    /**
     * volatile makes the instance created inside the synchronized block visible to threads that
     * skip the lock in the first check.
     */
    private static volatile DownloadManager2 instance;
    /**
     * Null until resetTasks; maps each package name to its latest task.
     */
    private volatile HashMap<String, DownloadTask> tasks;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * description:开始下载任务，可多个任务同时下载
     *
     */
    public void startTasks(DownloadCallback callback, DownloadTaskInfo... downloadTaskInfo) {
        DownloadTaskInfo[] taskInfos = downloadTaskInfo;
        // An empty array builds no tasks but still passes an empty array with a listener to d.a.
        int size = taskInfos.length;
        DownloadTask[] downloadTasks = new DownloadTask[size];
        for (int i = 0; i < size; i++) {
            // 以包名作为任务标记和任务表的key
            String pkgName = taskInfos[i].getPkgName();
            downloadTasks[i] = new DownloadTask.Builder(taskInfos[i].getUrl())
                    .a(500)
                    .a(false)
                    .a();
            // The package name is attached to the task through a((Object) pkgName) and is also the
            // table key, so a second task for the same package replaces the first entry.
            downloadTasks[i].a((Object) pkgName);
            tasks.remove(pkgName);
            tasks.put(pkgName, downloadTasks[i]);
            GCLog.Companion.d("DownloadManager", "addTask mTasks=" + tasks.size());
        }
        // One DownloadTaskListener serves every task in the batch, so the single callback gets
        // events for all of them and must tell them apart by task.
        DownloadTask.a(downloadTasks, new DownloadTaskListener(callback));
    }

    /**
     * description:重置下载任务
     */
    public void resetTasks() {
        tasks = new HashMap<>();
    }

    /**
     * @Desc 下载任务的监听类
     */
    private static class DownloadTaskListener extends a {
        private final DownloadCallback callback;

        public DownloadTaskListener(DownloadCallback callback) {
            this.callback = callback;
        }

        /**
         * Per-block updates are ignored; only the overall offset below is reported.
         */
        @Override
        public void a(DownloadTask task, int blockIndex, long currentOffset, long totalLength) {
        }


        @Override
        public void a(DownloadTask task, long currentOffset, long totalLength) {
            GCLog.Companion.i("DownloadManager", task.c() + " progress:" + currentOffset + "  /  " + totalLength);
            MultipleExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // do your work on the UI thread here
                    if (callback != null && totalLength > 0) {
                        // The multiplication is done in long before the int cast and the division
                        // truncates. For example, 2,500,000 of 10,000,000 gives 250,000,000 /
                        // 10,000,000 = 25, and 999 of 1,000 gives 99.
                        int progress = (int) (currentOffset * 100 / totalLength);
                        callback.onProgress(task, progress);
                    }
                }
            });
        }

        @Override
        public void a(DownloadTask task, com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.s49gmc.a.b info) {
            GCLog.Companion.i("DownloadManager", "DownloadTask onStart:" + task.c());
            MultipleExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onStart(task);
                    }
                }
            });
        }

        /**
         * The status chooses the callback inside the posted runnable; the Exception argument is
         * not passed on to the callback.
         */
        @Override
        public void a(DownloadTask task, final com.hihonor.gamesdk.okdownload.s49gmc.shngc.EndCause status, Exception e, com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.s49gmc.a.b info) {
            //处理下载结果
            MultipleExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // do your work on the UI thread here
                    switch (status) {
                        // TOKEN_ERR and ERROR both map to onError with no detail.
                        case TOKEN_ERR:
                        case ERROR:
                            if (callback != null) {
                                callback.onError();
                            }
                            break;
                        case COMPLETED:
                            //获取文件路径
                            try {
                                // Any exception from getCanonicalPath or from onComplete, which
                                // may throw IOException, is caught, logged and reported to the
                                // callback through onError.
                                String apkPath = task.m().getCanonicalPath();
                                GCLog.Companion.i("DownloadManager", "taskEnd apkPath=" + apkPath);
                                if (callback != null) {
                                    callback.onComplete(apkPath);
                                }
                            } catch (Exception e) {
                                GCLog.Companion.e("DownloadManager", e.toString());
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                            break;
                        case CANCELED:
                            if (callback != null) {
                                callback.onCancel();
                            }
                            break;
                        // Any other status produces no callback.
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void a(DownloadTask task, com.hihonor.gamesdk.okdownload.s49gmc.shngc.b cause) {
        }

    }
}
