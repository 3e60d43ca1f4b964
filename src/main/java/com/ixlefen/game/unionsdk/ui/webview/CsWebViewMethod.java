/*
 * The object pages reach as window.AndroidMethod; pages shown here call no method on it. CsWebView
 * adds it.
 */
package com.ixlefen.game.unionsdk.ui.webview;

public class CsWebViewMethod {
}
