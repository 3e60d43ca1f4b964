/*
 * Singleton TaskExecutor backed by a ThreadPoolExecutor sized from the processor count. Its static
 * queue has no capacity bound and is shared by the one instance. execute hands each runnable
 * straight to the pool.
 */
package com.hihonor.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutor implements TaskExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to the range 2 to 4: 8 CPUs give min(7,4)=4, while 2 CPUs give
     * min(1,4)=1, which is raised to 2.
     */
    private static final int CORE_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static AppExecutor instance = null;
    /**
     * Upper pool bound, for example 17 on 8 CPUs; ThreadPoolExecutor starts threads past the core
     * count only when the queue refuses a task.
     */
    private static final int MAX_SIZE = ((CPU_COUNT * 2) + 1);
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();
    private ThreadPoolExecutor executor;

    private AppExecutor() {
        new Handler(Looper.getMainLooper());
        // Idle threads above the core count end after 30 seconds; core threads stay alive.
        this.executor = new ThreadPoolExecutor(CORE_SIZE, MAX_SIZE, 30, TimeUnit.SECONDS, workQueue);
    }

    public static AppExecutor getInstance() {
        AppExecutor appExecutor;
        synchronized (AppExecutor.class) {
            if (instance == null) {
                instance = new AppExecutor();
            }
            appExecutor = instance;
        }
        return appExecutor;
    }

    public void execute(Runnable runnable) {
        // Does not block; the runnable waits in the queue while all core threads are busy.
        this.executor.execute(runnable);
    }
}
