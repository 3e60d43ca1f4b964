/*
 * Reply of a native bridge handler to the page. LWebViewActivity's handlers answer through it.
 */
package com.hihonor.gamecenter.lcore.lib.bridge;

public interface ResultCallback {
    void onResult(String data);
}
