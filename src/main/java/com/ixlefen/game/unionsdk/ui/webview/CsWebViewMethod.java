package com.ixlefen.game.unionsdk.ui.webview;

/** The object pages reach as window.AndroidMethod; pages shown here call no method on it. */
public class CsWebViewMethod {
}
