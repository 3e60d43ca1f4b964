/*
 * The SDK's threads: one worker thread for requests, a scheduler, and the main thread. Used by the
 * HTTP clients, DalriTorToast, SGGameProxy and the pay channels.
 */
package com.dalritor.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public enum DalriTorThreadUtils {
    INSTANCE;

    private final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void excuteInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void singleThreadPool(Runnable runnable) {
        singleThreadPool.execute(runnable);
    }

    public ScheduledExecutorService scheduledExecutorService() {
        return scheduledExecutorService;
    }
}
