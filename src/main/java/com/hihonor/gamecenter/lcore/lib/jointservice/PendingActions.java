/*
 * What waits for the game center service to connect: the last floating-window click (its activity)
 * and the last remote preference write. One slot each; a newer action replaces the older.
 * GCJointServiceHelper holds them.
 */
package com.hihonor.gamecenter.lcore.lib.jointservice;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class PendingActions {
    private WeakReference<Activity> pendingActivity;
    private String pendingKey;
    private String pendingValue;

    public synchronized void savePendingClick(Activity activity) {
        pendingActivity = new WeakReference<>(activity);
    }

    public synchronized boolean hasPendingClick() {
        return pendingActivity != null;
    }

    public synchronized Activity getPendingActivity() {
        return pendingActivity == null ? null : pendingActivity.get();
    }

    public synchronized void clearPendingClick() {
        pendingActivity = null;
    }

    public synchronized void savePendingSp(String key, String value) {
        pendingKey = key;
        pendingValue = value;
    }

    public synchronized boolean hasPendingSp() {
        return pendingKey != null;
    }

    public synchronized String getPendingKey() {
        return pendingKey;
    }

    public synchronized String getPendingValue() {
        return pendingValue;
    }

    public synchronized void clearPendingSp() {
        pendingKey = null;
        pendingValue = null;
    }
}
