package com.hihonor.gamecenter.lcore.lib.bridge;

/** Reply of a native bridge handler to the page. */
public interface ResultCallback {
    void onResult(String data);
}
