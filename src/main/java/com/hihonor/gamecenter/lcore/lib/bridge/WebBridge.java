/*
 * A web view with named native handlers that bridge URLs reach. LXWebView is one.
 */
package com.hihonor.gamecenter.lcore.lib.bridge;

public interface WebBridge {
    void registerHandler(String name, JsHandler handler);

    /** Runs the handler a bridge URL names; false when the URL is no bridge call. */
    boolean dispatch(String url);
}
