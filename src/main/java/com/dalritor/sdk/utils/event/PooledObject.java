package com.dalritor.sdk.utils.event;

/**
 * An object that ObjectPool hands out again after reset.
 */
public interface PooledObject {
    void reset();
}
