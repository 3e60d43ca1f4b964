/*
 * WebView with a JS bridge: the page loads "gcbridge://<handler>?data=..&callbackId=..", the named
 * handler runs, and its reply goes back to window.gcBridgeCallback(callbackId, data).
 * LWebViewActivity shows pages in it.
 */
package com.hihonor.gamecenter.lcore.lib.base;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.hihonor.gamecenter.lcore.lib.bridge.JsHandler;
import com.hihonor.gamecenter.lcore.lib.bridge.WebBridge;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers live in this view, keyed by name, and dispatch routes one bridge URL to one of them.
 */
public class LXWebView extends WebView implements WebBridge {
    private static final String SCHEME = "gcbridge";
    /**
     * The concurrent map lets handlers be registered and dispatched from different threads.
     */
    private final Map<String, JsHandler> handlers = new ConcurrentHashMap<>();

    public LXWebView(Context context) {
        super(context);
    }

    public LXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    @Override
    public boolean dispatch(String url) {
        Uri uri = Uri.parse(url);
        // Non-bridge URLs return false so the caller can load them normally. Bridge URLs return
        // true even when no handler matches, so they are always consumed.
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        JsHandler handler = handlers.get(uri.getHost());
        if (handler != null) {
            String callbackId = uri.getQueryParameter("callbackId");
            // The reply is posted to the view's thread before evaluateJavascript runs. Both
            // callbackId and data are quoted as JSON strings, so quotes in the reply cannot end
            // the script call.
            handler.handler(uri.getQueryParameter("data"), data -> post(() -> evaluateJavascript(
                "window.gcBridgeCallback(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(data) + ")",
                null)));
        }
        return true;
    }

    /**
     * After clearing, bridge URLs are still consumed but run no handler.
     */
    public void release() {
        handlers.clear();
    }
}
