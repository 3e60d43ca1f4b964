package com.hihonor.gamecenter.lcore.lib.bridge;

/** Native handler the page calls by name through the bridge. */
public interface JsHandler {
    void handler(String data, ResultCallback callback);
}
