/*
 * Keeps up to capacity released objects for reuse; obtain makes a new one when none is free.
 * CXEventObjPool keeps the CXEvents in one.
 */
package com.dalritor.sdk.utils.event;

public abstract class ObjectPool<T extends PooledObject> {
    private final T[] freeObjects;
    private int freeCount;

    public ObjectPool(int capacity) {
        freeObjects = createObjPool(capacity);
    }

    protected abstract T createNewObj();

    protected abstract T[] createObjPool(int capacity);

    public synchronized T obtain() {
        return freeCount > 0 ? freeObjects[--freeCount] : createNewObj();
    }

    public synchronized void recycle(T obj) {
        obj.reset();
        if (freeCount < freeObjects.length) {
            freeObjects[freeCount++] = obj;
        }
    }
}
