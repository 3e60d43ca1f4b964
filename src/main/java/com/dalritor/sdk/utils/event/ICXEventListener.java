package com.dalritor.sdk.utils.event;

public interface ICXEventListener {
    void onCXEvent(String topic, int msgCode, int resultCode, Object obj);
}
