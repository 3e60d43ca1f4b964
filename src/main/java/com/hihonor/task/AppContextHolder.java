/*
 * Process-wide holder of a Context, kept only through a WeakReference so the holder never keeps
 * the context alive. getContext returns null before setContext is called or after the referent has
 * been collected.
 */
package com.hihonor.task;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppContextHolder {
    private static AppContextHolder instance;
    private Map<String, List<String>> pendingMap = new HashMap<>();
    private WeakReference<Context> contextRef;

    private AppContextHolder() {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        contextRef = null;
    }

    /**
     * Lazily creates the single instance under the class lock; the method is already synchronized
     * on the class, so the inner block re-enters the same monitor.
     */
    public static synchronized AppContextHolder getInstance() {
        AppContextHolder appContextHolder;
        synchronized (AppContextHolder.class) {
            if (instance == null) {
                instance = new AppContextHolder();
            }
            appContextHolder = instance;
        }
        return appContextHolder;
    }

    public void setContext(Context context) {
        // Each call replaces the previous reference.
        this.contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        WeakReference<Context> weakReference = this.contextRef;
        // Both the never-set case and the collected case yield null.
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        return this.contextRef.get();
    }
}
