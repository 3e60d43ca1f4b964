/*
 * A listener of CXEventCenter topics; SGGameProxyCommon and DALRITORUserManagerImpl implement it.
 */
package com.dalritor.sdk.utils.event;

public interface ICXEventListener {
    void onCXEvent(String topic, int msgCode, int resultCode, Object obj);
}
