/*
 * Registered with the download service: hands each event to the client's callback and to the
 * callbacks listening on the event's package. ExDownloadClient registers it.
 */
package com.hihonor.gamecenter.exdownload.api;

import com.hihonor.gamecenter.download.bean.DownloadInfoBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans out every download event, first to the single main callback and then to the listeners
 * registered for the event's package.
 */
public class ExDownloadCallbackBridge implements ExDownloadCallback {
    /**
     * Volatile, so a callback set on one thread is seen by the thread delivering events. While it
     * is null, only the per-package listeners hear events.
     */
    private volatile ExDownloadCallback callback;
    private final Map<String, List<ExDownloadCallback>> listeners = new ConcurrentHashMap<>();

    public void setCallback(ExDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Synchronized, so two first listeners for one package cannot each create a list and lose one.
     * Adding the same listener twice makes it hear each event twice.
     */
    public synchronized void listen(String packageName, ExDownloadCallback listener) {
        List<ExDownloadCallback> list = listeners.get(packageName);
        if (list == null) {
            // A copy-on-write list lets an event iterate while another thread adds a listener.
            list = new CopyOnWriteArrayList<>();
            listeners.put(packageName, list);
        }
        list.add(listener);
    }

    @Override
    public void onInfo(DownloadInfoBean downloadInfoBean) {
        if (callback != null) {
            callback.onInfo(downloadInfoBean);
        }
        // A package with no listeners, or a null package name, reaches only the main callback.
        for (ExDownloadCallback listener : listenersOf(downloadInfoBean.getPackageName())) {
            listener.onInfo(downloadInfoBean);
        }
    }

    @Override
    public void onError(String packageName, int code) {
        if (callback != null) {
            callback.onError(packageName, code);
        }
        for (ExDownloadCallback listener : listenersOf(packageName)) {
            listener.onError(packageName, code);
        }
    }

    private List<ExDownloadCallback> listenersOf(String packageName) {
        // ConcurrentHashMap rejects null keys, so a null package name skips the lookup.
        List<ExDownloadCallback> list = packageName == null ? null : listeners.get(packageName);
        return list == null ? Collections.<ExDownloadCallback>emptyList() : list;
    }
}
