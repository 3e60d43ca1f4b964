/*
 * An object that ObjectPool hands out again after reset. CXEvent is one.
 */
package com.dalritor.sdk.utils.event;

public interface PooledObject {
    void reset();
}
