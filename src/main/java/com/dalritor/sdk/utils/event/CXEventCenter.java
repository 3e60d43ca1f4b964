/*
 * The SDK's event center: listeners register per topic; dispatchEvent hands a pooled CXEvent's
 * fields to each listener of its topic, on the caller's thread. DalriTorGameSDK and the user center
 * send events; SGGameProxyCommon and DALRITORUserManagerImpl listen.
 */
package com.dalritor.sdk.utils.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CXEventCenter {
    private static final Map<String, List<ICXEventListener>> listeners = new ConcurrentHashMap<>();
    private static final CXEventObjPool eventPool = new CXEventObjPool(10);

    public static void registerEventListener(ICXEventListener listener, String topic) {
        List<ICXEventListener> list = listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void unregisterEventListener(ICXEventListener listener, String topic) {
        List<ICXEventListener> list = listeners.get(topic);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void dispatchEvent(String topic, int msgCode, int resultCode, Object obj) {
        List<ICXEventListener> list = listeners.get(topic);
        if (list == null) {
            return;
        }
        CXEvent event = eventPool.obtain();
        event.setTopic(topic);
        event.setMsgCode(msgCode);
        event.setResultCode(resultCode);
        event.setObj(obj);
        for (ICXEventListener listener : list) {
            listener.onCXEvent(event.getTopic(), event.getMsgCode(), event.getResultCode(), event.getObj());
        }
        eventPool.recycle(event);
    }
}
