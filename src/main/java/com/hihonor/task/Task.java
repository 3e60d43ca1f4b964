/*
 * Base for a unit of work typed by its Parcelable TaskParams. The scheduler stores params with
 * setParams, and the package-private execute later passes them to the subclass's onExecute.
 */
package com.hihonor.task;

import android.os.Parcelable;

public abstract class Task<Q extends Task.TaskParams> {
    private Q params;

    protected abstract void onExecute(Q q);

    /**
     * Uses the params set last; null if setParams was never called.
     */
    void execute() {
        onExecute(this.params);
    }

    public void setParams(Q q) {
        this.params = q;
    }

    public void setCallback(TaskCallback taskCallback) {
    }

    public static abstract class TaskParams implements Parcelable {
    }

    public interface TaskCallback {
    }
}
