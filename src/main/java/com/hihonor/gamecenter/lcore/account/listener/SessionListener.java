/*
 * Two no-argument callbacks, onStart and onStop, for implementers to react to a start and a stop.
 */
package com.hihonor.gamecenter.lcore.account.listener;

public interface SessionListener {

    void onStart();
    void onStop();

}
