/*
 * Signals that some work has completed, carrying no result.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

/**
 * callback function without parameters
 **/
public interface VoidCallback {
    void onComplete();
}
