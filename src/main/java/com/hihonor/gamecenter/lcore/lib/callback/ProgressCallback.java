/*
 * Reports progress as an int and signals when progress is reset.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

/**
 * progress callback function
 **/
public interface ProgressCallback {

    void onProgress(int progress);
    void onReset();
}
