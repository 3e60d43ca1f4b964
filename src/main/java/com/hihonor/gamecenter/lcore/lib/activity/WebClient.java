/*
 * Reacts to page-load events for LWebViewActivity by toggling its web view, progress bar and
 * network tip, and by filling in the title. It reads those views through the activity's static
 * getters. A page start shows the web view and bar and hides the tip, while a load error reverses
 * that, so the tip stays up until the next page start. The base class receives every event first.
 */
package com.hihonor.gamecenter.lcore.lib.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.lcore.lib.base.LXWebView;
import com.hihonor.gamecenter.lcore.lib.base.XBridgeWebViewClient;
import com.hihonor.gamecenter.lcore.lib.bridge.WebBridge;

public final class WebClient extends XBridgeWebViewClient {
    /**
     * Kept for the client's lifetime. The getters return null once the activity has destroyed its
     * web view, so each view is null-checked.
     */
    final LWebViewActivity activity;

    WebClient(LWebViewActivity lWebViewActivity, LXWebView webView) {
        // The cast passes the same LXWebView to the bridge base class as a WebBridge.
        super((WebBridge) webView);
        this.activity = lWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        String title = webView == null ? null : webView.getTitle();
        // Same rule as the chrome client's onReceivedTitle: the page title fills the header only
        // when privacy_title is missing or empty.
        if (!TextUtils.isEmpty(title)) {
            String stringExtra = this.activity.getIntent().getStringExtra("privacy_title");
            if (stringExtra == null || stringExtra.length() == 0) {
                TextView titleView = LWebViewActivity.getTitleView(this.activity);
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        LWebViewActivity netTipView = this.activity;
        TextView netTipView2 = LWebViewActivity.getNetTipView(netTipView);
        if (netTipView2 != null) {
            netTipView2.setVisibility(View.GONE);
        }
        LWebViewActivity lWebViewActivity = this.activity;
        LXWebView webView2 = LWebViewActivity.getWebView(lWebViewActivity);
        if (webView2 != null) {
            webView2.setVisibility(View.VISIBLE);
        }
        LWebViewActivity lWebViewActivity2 = this.activity;
        ProgressBar progressBar = LWebViewActivity.getProgressBar(lWebViewActivity2);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        LWebViewActivity lWebViewActivity3 = this.activity;
        ProgressBar progressBar2 = LWebViewActivity.getProgressBar(lWebViewActivity3);
        if (progressBar2 != null) {
            // Starting at 10 rather than 0 shows some progress at once, before the chrome client
            // reports real values.
            progressBar2.setProgress(10);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        if (request != null && !request.isForMainFrame()) {
            return;
        }
        // Hides the bar and the web view and shows the tip. Nothing hides the tip again until
        // onPageStarted runs for a new load.
        LWebViewActivity lWebViewActivity = this.activity;
        ProgressBar progressBar = LWebViewActivity.getProgressBar(lWebViewActivity);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        LWebViewActivity lWebViewActivity2 = this.activity;
        LXWebView webView2 = LWebViewActivity.getWebView(lWebViewActivity2);
        if (webView2 != null) {
            webView2.setVisibility(View.GONE);
        }
        LWebViewActivity lWebViewActivity3 = this.activity;
        TextView netTipView = LWebViewActivity.getNetTipView(lWebViewActivity3);
        if (netTipView != null) {
            netTipView.setVisibility(View.VISIBLE);
        }
    }
}
