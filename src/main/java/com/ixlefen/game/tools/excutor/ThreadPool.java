/*
 * Shared worker threads for the SDK's requests. HttpFactory, YWReportAction and YWRewardRequest run
 * on them.
 */
package com.ixlefen.game.tools.excutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPool {
    private static ThreadPool instance;
    private static ScheduledExecutorService scheduledInstance;
    private final ExecutorService executor;

    private ThreadPool(int size) {
        executor = size > 0 ? Executors.newFixedThreadPool(size) : Executors.newCachedThreadPool();
    }

    /** The shared pool; size (0 = grows as needed) counts only on the first call. */
    public static synchronized ThreadPool getInstance(int size) {
        if (instance == null) {
            instance = new ThreadPool(size);
        }
        return instance;
    }

    public static synchronized ScheduledExecutorService getScheduledInstance() {
        if (scheduledInstance == null) {
            scheduledInstance = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledInstance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
