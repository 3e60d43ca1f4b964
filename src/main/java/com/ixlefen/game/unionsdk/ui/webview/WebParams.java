/*
 * Key of the page address, both in loadWebView's JSON and as WebViewActivity's extra; YWCommonSDK
 * reads it.
 */
package com.ixlefen.game.unionsdk.ui.webview;

public class WebParams {
    /** The page address, both in loadWebView's JSON and as WebViewActivity's extra. */
    public static final String WEB_URL = "web_url";
}
