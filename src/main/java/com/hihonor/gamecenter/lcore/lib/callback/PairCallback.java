/*
 * Paired start and stop notifications, with no arguments.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

public interface PairCallback {

    void onStart();

    void onStop();
}
