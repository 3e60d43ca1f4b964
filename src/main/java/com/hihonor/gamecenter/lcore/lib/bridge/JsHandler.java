/*
 * Native handler the page calls by name through the bridge. LWebViewActivity registers them on
 * LXWebView.
 */
package com.hihonor.gamecenter.lcore.lib.bridge;

public interface JsHandler {
    void handler(String data, ResultCallback callback);
}
