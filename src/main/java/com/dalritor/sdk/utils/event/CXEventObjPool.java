/*
 * Pool of CXEvent objects: the base ObjectPool calls these two hooks to create empty events and a
 * typed array of the requested capacity.
 */
package com.dalritor.sdk.utils.event;

/**
 * CXEvent对象池
 *
 */
public class CXEventObjPool extends ObjectPool<CXEvent> {

    public CXEventObjPool(int capacity) {
        super(capacity);
    }

    @Override
    protected CXEvent createNewObj() {
        return new CXEvent();
    }

    @Override
    protected CXEvent[] createObjPool(int capacity) {
        return new CXEvent[capacity];
    }
}
