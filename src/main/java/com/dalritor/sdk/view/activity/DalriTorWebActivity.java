package com.dalritor.sdk.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.HashMap;
import java.util.Map;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

public class DalriTorWebActivity extends AppCompatActivity implements OnNotchCallBack {
    public static final int REQUESTCODE = 1001;
    /**
     * Prefixes matched by checkOpenUrl with startsWith, so the match is case-sensitive and must
     * begin the URL.
     */
    private final String WEI_XIN_PAY = "weixin://";
    private final String ALI_PAY = "alipays://";

    private WebView webView;
    private TextView title;
    private ImageView back;
    private Bundle bundle;

    private void initView() {
        // The extras are captured here and read later by initData. If there are none, initData
        // skips everything and the page stays blank.
        bundle = this.getIntent().getExtras();
        title = findViewById(DalriTorResourceUtil.getId(this, "webViewUCFgTitle"));
        webView = findViewById(DalriTorResourceUtil.getId(this, "webViewUCFgWebView"));
        back = findViewById(DalriTorResourceUtil.getId(this, "webViewUCFgBack"));
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // With LOAD_NO_CACHE, every load fetches from the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Gives the same result as onBackPressed, so the caller cannot tell the two exits
                // apart.
                DalriTorWebActivity.this.setResult(RESULT_OK, intent);
                DalriTorWebActivity.this.finish();
            }
        });
        initData();
    }

    private void initData() {
        if (bundle != null) {
            title.setText(bundle.getString("webTitle"));
            String url = bundle.getString("openUrl");

            // A missing or empty payChannel means browsing in the app. Any other value sends the
            // URL to an external browser.
            String payChannel = bundle.getString("payChannel", "");
            if (DalriTorUtils.isNullOrEmpty(payChannel)) {
                // If the first URL already uses a payment scheme, checkOpenUrl has handled it, and
                // nothing is loaded or hooked.
                if (checkOpenUrl(url))
                    return;
                String referer = bundle.getString("referer", "");
                // The Referer header is added only when the "referer" extra is non-empty.
                if (DalriTorUtils.isNullOrEmpty(referer))
                    webView.loadUrl(url);
                else {
                    Map<String, String> extraHeaders = new HashMap<>(1);
                    extraHeaders.put("Referer", referer);
                    webView.loadUrl(url, extraHeaders);
                }
                // Every navigation is claimed by returning true. Payment schemes go out through
                // checkOpenUrl, and everything else is reloaded in this same WebView without the
                // Referer header used on the first load.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        final String url = request.getUrl().toString();
                        if (checkOpenUrl(url)) {
                            return true;
                        }
                        view.loadUrl(url);
                        return true;
                    }
                });
            } else {
                String msg = "<html lang=\"zh-CN\"><body><center><h1>请使用浏览器操作</h1><h3>如已支付完成，请点击左上角返回按钮</h3></center></body></html>";
                webView.loadData(msg, "text/html; charset=UTF-8", "utf-8");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // startActivity runs only when resolveActivity finds a handler, which avoids
                // ActivityNotFoundException. Otherwise a toast is shown and the notice page stays.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    DalriTorToast.showMessage(this, "未找到浏览器，请检查是否安装");
                }
            }
        }
    }

    private boolean checkOpenUrl(String url) {
        if (url.startsWith(WEI_XIN_PAY) || url.startsWith(ALI_PAY)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                DalriTorToast.showMessage(this, "未找到支付项，请检查是否安装");
            }
            String msg = "<html lang=\"zh-CN\"><body><center><h1>正在执行支付操作</h1><h3>如已支付完成，请点击左上角返回按钮</h3></center></body></html>";
            webView.loadData(msg, "text/html; charset=UTF-8", "utf-8");
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        DalriTorWebActivity.this.setResult(RESULT_OK, intent);
        DalriTorWebActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the no-title and full-screen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_fragment_user_center_web_view_layout"));
        initView();
        if (NotchTools.getFullScreenTools().isNotchScreen(getWindow()))
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, this);
        else
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this, this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Clears the content and history, detaches the view from its parent before destroy,
            // then drops the reference so later calls see null.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Rebuilds the configuration from defaults on every resource lookup. This keeps the font
        // scale at its default, so the system font-size setting does not resize this screen.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus)
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // Applies only when the game setting is landscape. It pads the top by the notch height and
        // the bottom by that height minus 5; for example, a notch of 80 gives a top of 80 and a
        // bottom of 75.
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout layout = findViewById(DalriTorResourceUtil.getId(this, "constraintLayout16"));
            layout.setPadding(0, notchProperty.geNotchHeight(), 0, notchProperty.geNotchHeight() - 5);
        }
    }
}
