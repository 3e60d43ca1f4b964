/*
 * Hands bridge URLs to the web view's handlers; other URLs load as usual. XBridgeWebViewClient
 * extends it.
 */
package com.hihonor.gamecenter.lcore.lib.bridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final WebBridge bridge;

    public BridgeWebViewClient(WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (bridge != null && url != null && bridge.dispatch(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
