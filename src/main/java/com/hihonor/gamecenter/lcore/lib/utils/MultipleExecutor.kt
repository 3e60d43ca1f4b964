/*
 * Gives the SDK three ways to run work: a fixed pool of cpuCount threads for submitTask and
 * execute, a resizable ThreadPoolExecutor for IO tasks, and a main-thread Handler for posting,
 * delaying and removing runnables. The IO executor starts with core size cpuCount, a maximum of
 * 128 and a queue of only two slots, so bursts start extra threads quickly. When even the maximum
 * is reached, the rejection handler raises it by 10 and resubmits. executeIOTask also moves the
 * core size between cpuCount and twice that after each submission, based on backlog and active
 * threads.
 */
package com.hihonor.gamecenter.lcore.lib.utils

import android.os.Handler
import android.os.Looper
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 线程池管理
 */
internal object MultipleExecutor {
    private val cpuCount = Runtime.getRuntime().availableProcessors() // CPU核心数
    /**
     * Core size used under backlog; with 4 cores it is 8.
     */
    private val ioCoreSize = cpuCount * 2
    private const val maxCapacity = 128
    /**
     * ThreadPoolExecutor queues a task only when all core threads are busy, and starts a non-core
     * thread once this queue is full, so the third waiting task creates a new thread.
     */
    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(2)
    private val threadFactory = PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND)
    private val rejectedHandler = RejectedExecutionHandler { runnable, threadPoolExecutor ->
        rejectAndRetry(runnable, threadPoolExecutor) }
    /**
     * Kept apart from the IO executor so submitTask and execute never compete with IO tasks for
     * threads.
     */
    private var fixedPool: ExecutorService? = Executors.newFixedThreadPool(cpuCount)
    /**
     * Threads above the core size end after 5 idle seconds.
     */
    private var ioExecutor: ThreadPoolExecutor? = ThreadPoolExecutor(
        cpuCount,
        maxCapacity,
        5L,
        TimeUnit.SECONDS,
        workQueue,
        threadFactory,
        rejectedHandler
    )

    private var mainHandler: Handler?= Handler(Looper.getMainLooper())

    // 被拒绝时把最大线程数加10，再重新提交任务
    private fun rejectAndRetry(
        runnable: Runnable?,
        threadPoolExecutor: ThreadPoolExecutor
    ) {
        var maxSize:Int? = null
        // Each rejection adds 10 to the limit, e.g. 128 to 138 to 148, and the retry can then
        // start a new thread.
        ioExecutor?.maximumPoolSize?.let { it + 10 }?.also {
            maxSize = it
            ioExecutor?.maximumPoolSize = it
        }
        threadPoolExecutor.execute(runnable)
        GCLog.d("MultipleExecutor", "setMaximumPoolSize:$maxSize")
    }


    @JvmStatic
    fun runOnMainThread(r: Runnable) {
        // On the main thread the runnable runs at once; otherwise it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            mainHandler?.post(r)
        }
    }



    fun <T> submitTask(callable: Callable<T>): Future<T> {
        return fixedPool?.submit(callable) as Future<T>
    }

    fun execute(runnable: Runnable) {
        fixedPool?.execute(runnable)
    }

    fun postDelayed(r: Runnable,duration: Long): Boolean{
        // Returns Handler.postDelayed's result, which is false when the message could not be
        // queued.
        return mainHandler?.postDelayed(r,duration)?: false
    }


    fun executeIOTask(runnable: Runnable?) {
        // The task is submitted before the sizing check, so the counts below already include it.
        ioExecutor!!.execute(runnable)
        val poolSize = ioExecutor?.corePoolSize
        val activeCount = ioExecutor?.activeCount
        GCLog.d("MultipleExecutor","executeIOTask coreSize = $poolSize, queueSize = ${workQueue.size}, " +
                "thread size = ${ioExecutor?.poolSize}, $activeCount")
        if (activeCount != null) {
            // With 4 cores: 1 queued task and 4 active threads raise core size to 8.
            if (workQueue.size > 0 && activeCount >= cpuCount) {
                // 队列里面有任务堆积 并且 在执行的线程数 大于等于CPU核心数
                val newCoreSize = ioCoreSize
                if (poolSize == null || newCoreSize != poolSize) {
                    ioExecutor?.corePoolSize = newCoreSize
                    GCLog.d("MultipleExecutor", "setCorePoolSize :$newCoreSize")
                }
            } else {
                val newSize = cpuCount
                // Core size returns to cpuCount only while fewer than cpuCount threads are active,
                // so it is not cut while threads are busy.
                if ((poolSize == null || newSize != poolSize) && activeCount < newSize) {
                    ioExecutor?.corePoolSize = newSize
                    GCLog.d("MultipleExecutor", "setCorePoolSize :$newSize")
                }
            }
        }
        GCLog.d(
            "MultipleExecutor",
            "executeIOTask coreSize = ${ioExecutor?.corePoolSize}, queueSize = ${workQueue.size}, " +
                    "thread size = ${ioExecutor?.poolSize}, activesize = ${ioExecutor?.activeCount}"
        )
    }


    fun removeCallbacks(r: Runnable) {
        // Removes only pending main-handler posts of this runnable; tasks already in the pools are
        // unaffected.
        mainHandler?.removeCallbacks(r)
    }

    private class PriorityThreadFactory(private val priority: Int) : ThreadFactory {
        private val threadNumber = AtomicInteger(1)
        /**
         * The counter starts at 1 and is shared by all threads from this factory, so names run
         * new_thread_1, new_thread_2 and so on.
         */
        override fun newThread(r: Runnable): Thread {
            return Thread(
                PriorityRunnable(r, priority),
                "new_thread_" + threadNumber.getAndIncrement())
        }
    }

    private class PriorityRunnable( private val originalRunnable:Runnable,private val priority: Int) : Runnable {
        override fun run() {
            // Set inside the new thread because setThreadPriority applies to the calling thread.
            android.os.Process.setThreadPriority(priority)
            originalRunnable.run()
        }
    }


}
