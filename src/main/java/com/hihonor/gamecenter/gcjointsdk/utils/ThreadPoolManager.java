/*
 * Holds executors and a main-thread helper that every caller shares. They are a growable pool
 * whose threads get names and a fixed priority, a single-thread executor behind execute, and a
 * main-looper Handler behind runOnMainThread. All are static and created when the class loads.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolManager {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT * 2;
    /**
     * With capacity 2, once CPU_COUNT threads are busy and two tasks wait, the pool starts extra
     * threads up to its maximum before rejecting.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(2);

    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory(10);
    // on rejection, grow the pool by ten threads and hand the task back to the executor
    private static final RejectedExecutionHandler REJECTED_HANDLER =
        (runnable, executor) -> {

            ThreadPoolExecutor threadPoolExecutor = ThreadPoolManager.threadPool;
            // Example: with the initial maximum of 128, the first rejection raises it to 138.
            // threadPool is read only when a task is rejected, because it is declared after this
            // handler.
            Integer maximumThreadNum = threadPoolExecutor == null ? null :  (10 + threadPoolExecutor.getMaximumPoolSize());
            if (maximumThreadNum != null) {
                ThreadPoolExecutor threadPoolExecutor2 = ThreadPoolManager.threadPool;
                if (threadPoolExecutor2 != null) {
                    threadPoolExecutor2.setMaximumPoolSize(maximumThreadNum);
                }
            }
            // Resubmits to the executor that rejected the task; if it is rejected again, this
            // handler runs again and adds another ten.
            executor.execute(runnable);
            GCLog.Companion.d("MultipleExecutor",
                "setMaximumPoolSize:" + maximumThreadNum);
        };
    /**
     * Threads above the CPU_COUNT core threads end after 5 seconds idle.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CPU_COUNT, 128, 5L,
        TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, REJECTED_HANDLER);

    /**
     * Runs tasks one at a time, in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadPoolManager() {
    }

    private static final class NamedThreadFactory implements ThreadFactory {

        private final int priority;

        private final AtomicInteger threadCounter;

        public NamedThreadFactory(int priority) {
            this.priority = priority;
            this.threadCounter = new AtomicInteger(1);
        }

        @Override
        public Thread newThread(Runnable runnable) {

            // Names run new_thread_1, new_thread_2 and so on, from one counter shared by every
            // thread this factory creates.
            return new Thread(
                new PriorityRunnable(runnable, priority),
                "new_thread_" + threadCounter.getAndIncrement());
        }

        private static final class PriorityRunnable implements Runnable {

            private final Runnable task;

            private final int priority;

            public PriorityRunnable(Runnable runnable, int priority) {
                this.task = runnable;
                this.priority = priority;
            }

            @Override
            public void run() {
                // Process.setThreadPriority(int) changes the calling thread, so it runs here,
                // inside the new thread, before the task.
                Process.setThreadPriority(this.priority);
                this.task.run();
            }
        }
    }

    public static final void runOnMainThread(final Runnable runnable) {
        // On the main thread the runnable runs before this method returns; from any other thread
        // it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }

    public void execute(Runnable runnable) {
        ExecutorService executorService = executor;
        if (executorService != null) {
            executorService.execute(runnable);
        }
    }
}
