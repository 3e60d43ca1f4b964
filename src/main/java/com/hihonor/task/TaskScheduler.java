/*
 * Runs a Task asynchronously. execute binds the params and a wrapped callback to the task, then
 * hands a TaskStep runnable to the injected TaskExecutor, whose thread later calls Task.execute
 * and so onExecute. Params are stored on the task instance, so submitting the same task again
 * before it runs replaces what it will see.
 */
package com.hihonor.task;

public final class TaskScheduler {
    private final TaskExecutor executor;

    public TaskScheduler(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }

    public <T extends Task.TaskParams> void execute(Task<T> task, T t, Task.TaskCallback taskCallback) {
        task.setParams(t);
        task.setCallback(new CallbackWrapper(taskCallback, this));
        // Params are set before submission, so the worker thread sees them when run calls execute.
        this.executor.execute(new TaskStep(task));
    }

    private static final class CallbackWrapper implements Task.TaskCallback {
        public CallbackWrapper(Task.TaskCallback taskCallback, TaskScheduler taskScheduler) {
        }
    }

    /**
     * Adapts a Task to Runnable; being in the same package lets it call the package-private
     * Task.execute.
     */
    static final class TaskStep implements Runnable {
        Task task;

        TaskStep(Task task2) {
            this.task = task2;
        }

        public void run() {
            this.task.execute();
        }
    }
}
