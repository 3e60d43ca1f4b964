/*
 * Shows a single web page inside a screen with a title, a back button, a progress bar and a
 * network-error tip; the URL and an optional title come in through the intent. onCreate binds the
 * views, reads the extras and calls setupWebView. setupWebView configures the settings, loads the
 * page, attaches WebClient and a chrome client, and registers named JavaScript handlers on the
 * LXWebView bridge. WebClient reaches the views through the static getters, so all UI state lives
 * in this activity's fields. Back presses walk the web history before finishing, and onDestroy
 * tears the web view down and clears its field.
 */
package com.hihonor.gamecenter.lcore.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.base.LXWebView;
import com.hihonor.gamecenter.lcore.lib.bridge.JsHandler;
import com.hihonor.gamecenter.lcore.lib.bridge.ResultCallback;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.hihonor.gamecenter.lcore.lib.utils.ThemeUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LWebViewActivity extends Activity {

    /**
     * Shared instance; the constructor argument is ignored.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Null before onCreate binds it and after onDestroy clears it, which is why every use checks
     * for null.
     */
    private LXWebView webView;
    private TextView titleView;
    private TextView netTipView;
    private ImageView backButton;
    private ProgressBar progressBar;
    /**
     * Starts as the privacy_url extra and is then passed through ThemeUtils.appendDarkTheme. It is
     * null when the extra is missing, and then nothing is loaded.
     */
    private String privacyUrl;

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Uses startActivity rather than a for-result start, so nothing is reported back. An empty
         * title lets the page's own title fill the header later.
         */
        public final void start(Context context, String url, String title) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent intent = new Intent(context, LWebViewActivity.class);
            intent.putExtra("privacy_url", url);
            intent.putExtra("privacy_title", title);
            context.startActivity(intent);
        }
    }

    /**
     * These static accessors let WebClient read the private views. They return null before
     * onCreate, and for the web view also after onDestroy.
     */
    public static final TextView getNetTipView(LWebViewActivity activity) {
        return activity.netTipView;
    }

    public static final LXWebView getWebView(LWebViewActivity activity) {
        return activity.webView;
    }

    public static final ProgressBar getProgressBar(LWebViewActivity activity) {
        return activity.progressBar;
    }

    public static final TextView getTitleView(LWebViewActivity activity) {
        return activity.titleView;
    }

    private final void setupWebView() {
        // Remote debugging and file or content access are turned off and mixed content is refused.
        // JavaScript and DOM storage are enabled, which the JavaScript interface and bridge
        // handlers below rely on.
        WebView.setWebContentsDebuggingEnabled(false);
        LXWebView webView = this.webView;
        WebSettings webSettings = webView == null ? null : webView.getSettings();
        if (webSettings != null) {
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // A wide viewport with overview mode fits the page width to the screen. Zoom works by
            // gesture only, because the on-screen zoom controls are hidden.
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        LXWebView lXWebView = this.webView;
        if (lXWebView != null) {
            if (this.privacyUrl != null) {
                lXWebView.loadUrl(this.privacyUrl);
            }
            // Exposes this activity to page scripts under the name honor_market. Only methods
            // carrying the JavascriptInterface annotation can be called from the page.
            lXWebView.addJavascriptInterface(this, "honor_market");
            // WebClient receives both the activity and the bridge-capable web view; it drives the
            // progress bar, the error tip and the title on page events.
            lXWebView.setWebViewClient(new WebClient(this, this.webView));
            lXWebView.setWebChromeClient(new WebChromeClient() {
                private static final void hideProgressBar(LWebViewActivity activity) {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    ProgressBar progressBar = activity.progressBar;
                    if (progressBar == null) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    ProgressBar progressBar = LWebViewActivity.this.progressBar;
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    if (progress >= 100) {
                        // The delayed hide goes through MultipleExecutor. hideProgressBar reads
                        // the bar field again when it runs and does nothing if it is null.
                        MultipleExecutor.INSTANCE.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                hideProgressBar(LWebViewActivity.this);
                            }
                        }, 300L);
                        LXWebView lXWebView2 = LWebViewActivity.this.webView;
                        if (lXWebView2 == null) {
                            return;
                        }
                        lXWebView2.requestFocus();
                        return;
                    }
                    ProgressBar progressBar2 = LWebViewActivity.this.progressBar;
                    if (progressBar2 == null) {
                        return;
                    }
                    progressBar2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    if (!TextUtils.isEmpty(title)) {
                        String stringExtra = LWebViewActivity.this.getIntent().getStringExtra("privacy_title");
                        if (stringExtra == null || stringExtra.length() == 0) {
                            TextView titleView = LWebViewActivity.this.titleView;
                            if (titleView == null) {
                                return;
                            }
                            titleView.setText(title);
                        }
                    }
                }
            });
            // Long clicks are consumed because onWebViewLongClick returns true, so the web view's
            // default long-press handling does not run.
            lXWebView.setLongClickable(true);
            lXWebView.setOnLongClickListener(new View.OnLongClickListener() {
                public final boolean onLongClick(View view) {
                    return onWebViewLongClick(view);
                }
            });
        }
        // Handlers are registered after the clients are set; each name is what page scripts call
        // through the bridge.
        registerJsHandlers();
    }

    /**
     * The on-screen back button follows the same path as the system back key.
     */
    private static final void onBackClicked(LWebViewActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    // Consumes long clicks on the web view
    private static final boolean onWebViewLongClick(View view) {
        return true;
    }

    /**
     * Each name maps to a static method below, which receives the data string sent by the page and
     * a ResultCallback for replying.
     */
    private final void registerJsHandlers() {
        LXWebView lXWebView = this.webView;
        if (lXWebView != null) {
            lXWebView.registerHandler("request_activities_config", new JsHandler() {
                public final void handler(String str, ResultCallback resultCallback) {
                    LWebViewActivity.onRequestActivitiesConfig(str, resultCallback);
                }
            });
        }
        LXWebView lXWebView2 = this.webView;
        if (lXWebView2 != null) {
            lXWebView2.registerHandler("dialog_onclick_cancel", new JsHandler() {
                public final void handler(String str, ResultCallback resultCallback) {
                    LWebViewActivity.onDialogCancel(str, resultCallback);
                }
            });
        }
        LXWebView lXWebView3 = this.webView;
        if (lXWebView3 != null) {
            lXWebView3.registerHandler("dialog_onclick_receive", new JsHandler() {
                public final void handler(String str, ResultCallback resultCallback) {
                    LWebViewActivity.onDialogReceive(str, resultCallback);
                }
            });
        }
        LXWebView lXWebView4 = this.webView;
        if (lXWebView4 != null) {
            lXWebView4.registerHandler("dialog_onclick_sign_in", new JsHandler() {
                public final void handler(String str, ResultCallback resultCallback) {
                    LWebViewActivity.onDialogSignIn(str, resultCallback);
                }
            });
        }
        LXWebView lXWebView5 = this.webView;
        if (lXWebView5 != null) {
            lXWebView5.registerHandler("request_risk_control_params", new JsHandler() {
                public final void handler(String str, ResultCallback resultCallback) {
                    LWebViewActivity.onRequestRiskControlParams(str, resultCallback);
                }
            });
        }
    }

    private static final void onRequestActivitiesConfig(String data, ResultCallback callback) {
    }

    private static final void onDialogCancel(String data, ResultCallback callback) {
    }

    private static final void onDialogReceive(String data, ResultCallback callback) {
    }

    private static final void onDialogSignIn(String data, ResultCallback callback) {
    }

    /**
     * Replies at once through the callback; it is the only handler here that does.
     */
    private static final void onRequestRiskControlParams(String data, ResultCallback callback) {
        callback.onResult("");
    }

    @Override
    public void onBackPressed() {
        LXWebView lXWebView = this.webView;
        if (lXWebView == null || (lXWebView != null && !lXWebView.canGoBack())) {
            finish();
            return;
        }
        LXWebView lXWebView2 = this.webView;
        if (lXWebView2 != null) {
            lXWebView2.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, and
        // the layout supplies its own title bar.
        requestWindowFeature(1);
        setContentView(R.layout.gcjoint_sdk_activity_web_view);
        this.webView = (LXWebView) findViewById(R.id.web_view);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.netTipView = (TextView) findViewById(R.id.tv_net_tip);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The URL must be read before setupWebView runs, because that is where it is loaded.
        this.privacyUrl = getIntent().getStringExtra("privacy_url");
        this.privacyUrl = ThemeUtils.appendDarkTheme(this, this.privacyUrl);
        TextView textView = this.titleView;
        if (textView != null) {
            // A missing extra sets null text, which leaves the header empty until a page title
            // arrives.
            textView.setText(getIntent().getStringExtra("privacy_title"));
        }
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    LWebViewActivity.onBackClicked(LWebViewActivity.this, view);
                }
            });
        }
        // Called last because it needs webView, privacyUrl and progressBar to be bound already.
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        // Stops loading, runs LXWebView.release, detaches children and destroys the view, all
        // before super.onDestroy. The field is nulled so later callbacks and the static getters
        // see null rather than a destroyed view.
        LXWebView lXWebView = this.webView;
        if (lXWebView != null) {
            lXWebView.stopLoading();
            lXWebView.release();
            lXWebView.removeAllViews();
            lXWebView.destroy();
            lXWebView.setWebChromeClient((WebChromeClient) null);
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; all other keys get the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        LXWebView lXWebView = this.webView;
        if (lXWebView == null || (lXWebView != null && !lXWebView.canGoBack())) {
            finish();
        } else {
            LXWebView lXWebView2 = this.webView;
            if (lXWebView2 != null) {
                lXWebView2.goBack();
            }
        }
        // Returning true consumes the back key, so the default handling does not also act on it.
        return true;
    }
}
