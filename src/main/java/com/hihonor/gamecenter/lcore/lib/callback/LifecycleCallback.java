/*
 * Notifications for the start, finish and cancellation of some operation.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

public interface LifecycleCallback {
    void onStart();
    void onFinish();
    void onCancel();
}
