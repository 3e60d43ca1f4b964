/*
 * A WebView set up for in-SDK pages: each constructor runs initConfig, which installs a chrome
 * client, a navigation client, a JavaScript interface and the settings. Navigation keeps http and
 * https links inside the view and hands mailto, geo, tel, smsto and intent links to other apps. It
 * also reports whether back navigation is possible to an optional BackListener. File chooser
 * requests go to an optional FileChooserListener, and loadPage picks one of three fixed pages by
 * the PAGE_ constants.
 */
package com.ixlefen.game.unionsdk.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CsWebView extends WebView {
    public static final int PAGE_INDULGE =0;
    public static final int PAGE_PRIVATE =1;
    public static final int PAGE_SERVICE =2;

    public CsWebView(Context context) {
        this(context, null);
    }

    public CsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    public CsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
    }


    public CsWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initConfig();
    }


    /**
     * Opens a link outside the WebView. The four system schemes become a plain ACTION_VIEW intent.
     * Anything else is parsed as an intent URI, made browsable, and has its component and selector
     * cleared so it resolves by category and data rather than naming a target, then starts in a
     * new task. A URI that fails to parse or start is ignored here.
     */
    private void handleUrlChange(View view, String url) {
        if (isSystemScheme(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);

        } else {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }

    }

    private BackListener backListener;

    private void initConfig() {
        //设置webview的属性
        CustomWebChromeClient chromeClient = new CustomWebChromeClient();
        setWebChromeClient(chromeClient);
        WebViewClient viewClient=new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Back state is pushed as each page load starts, so the box can show or hide its
                // back icon; it is canGoBack() as it stands at that moment.
                if (backListener != null) {
                    backListener.canBack(canGoBack());
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (backListener != null) {
                    backListener.canBack(canGoBack());
                }
                // Web links load in this same view and return true so no browser is opened; for
                // example, an https link stays here while a tel: link falls to the next branch.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                // External schemes are consumed (true) even when starting them fails, since the
                // exception is swallowed; any other scheme returns false and is left to the
                // WebView.
                if (isSystemScheme(url) || url.startsWith("intent:")) {
                    try {
                        handleUrlChange(view, url);
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }
        };
        setWebViewClient(viewClient);


        //注册自有的js接口，并移除系统内置的js接口
        addJavascriptInterface(new CsWebViewMethod(), "AndroidMethod");
        // These three interface names are removed from the view after AndroidMethod is added
        // above.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        //设置webview支持的功能
        WebSettings settings = getSettings();
        //启用Javascript
        settings.setJavaScriptEnabled(true);
        //允许访问文件 直接访问android_asset下面的文件
        settings.setAllowFileAccess(true);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //是否支持缩放
        settings.setSupportZoom(true);
        //设置是否使用viewport(不设置viewport 有些网页内容显示不全)
        settings.setUseWideViewPort(true);
        //是否可以多窗口展示
        settings.setSupportMultipleWindows(false);
        //是否启动内置缩放设置
        settings.setBuiltInZoomControls(true);
        //是否去除缩放按钮
        settings.setDisplayZoomControls(false);

        settings.setLoadWithOverviewMode(true);

        //是否支持数据库存储
        settings.setDatabaseEnabled(true);
        //支持DOM本地存储（HMTL5）
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data goes in a private app directory named geolocation, which getDir creates
        // if it is absent.
        String appCacheDir = this.getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(appCacheDir);

    }

    /**
     * Prefix match only and case-sensitive; for example, "tel:123" matches but "TEL:123" does not.
     */
    private boolean isSystemScheme(String url) {
        for (String aSystemScheme : new String[]{"mailto:", "geo:", "tel:", "smsto:"}) {
            if (url.startsWith(aSystemScheme)) {
                return true;
            }
        }
        return false;
    }

    class CustomWebChromeClient extends WebChromeClient {
        //设置响应js的alert()方法
        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            // Any non-empty alert is confirmed at once without showing a dialog; an empty message
            // falls back to default handling.
            if (!TextUtils.isEmpty(message)) {
                result.confirm();
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        //设置响应js 的Prompt()方法
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Non-empty prompts are answered at once with the fixed prefix plus the prompt text,
            // not with user input; prompt("abc") gets the prefix followed by "abc".
            if (!TextUtils.isEmpty(message)) {
                result.confirm("收到的数据 ：" + message);
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Returning true hands filePathCallback to the listener, which must call onReceiveValue on
         * it; with no listener, false tells the WebView no chooser was shown.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (fileChooserListener != null) {
                fileChooserListener.fileChose(webView, filePathCallback, fileChooserParams);
                return true;
            }
            return false;
        }
    }

    /**
     * 页面
     *
     * @param page
     */
    public void loadPage(int page) {
        // Values other than the three PAGE_ constants match no case and leave the current page as
        // it is.
        switch (page){
            case PAGE_INDULGE:
            //防沉迷
                loadUrl("https://img.example/webgame/game2/app/dldl/fcm.html");
                break;
            case PAGE_PRIVATE:
            //隐私协议
                loadUrl("https://cdn.example/union/PrivacyAgreement/PrivacyAgreement.html ");
                break;
            case PAGE_SERVICE:
            //用户协议
                loadUrl("https://cdn.example/union/UserService/UserService.html");
                break;
        }

    }

    public void loadWebUrl(String url){
        loadUrl(url);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void canBack(boolean canBack);
    }

    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    private FileChooserListener fileChooserListener;

    public interface FileChooserListener {
        void fileChose(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
