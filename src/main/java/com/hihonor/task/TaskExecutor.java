/*
 * Where TaskScheduler runs its task runnables; AppExecutor implements it.
 */
package com.hihonor.task;

public interface TaskExecutor {
    void execute(Runnable runnable);
}
