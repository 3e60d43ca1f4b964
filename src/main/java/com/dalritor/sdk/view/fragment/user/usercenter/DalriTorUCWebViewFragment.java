/*
 * Shows a titled web page inside the user center. setBundle must be called before initData with a
 * "title" and an "openUrl". initView configures the WebView with JavaScript enabled and caching
 * off, and initData sets the title and loads the URL.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

public class DalriTorUCWebViewFragment extends DalriTorThreeUserCenterBaseFragment {

    private TextView title;
    private WebView webView;
    private Bundle bundle;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_web_view_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        title = findViewByStringRes("webViewUCFgTitle");
        webView = findViewByStringRes("webViewUCFgWebView");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of WebView contents is switched on only when the host app is built
        // debuggable.
        if ((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a bundle nothing is loaded, and the title stays as the layout sets it.
        if (bundle != null) {
            title.setText(bundle.getString("title"));
            webView.loadUrl(bundle.getString("openUrl"));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Loading every requested URL in the same view and returning true keeps link
                    // navigation inside this WebView rather than handing it to another app.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            });
        }
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("webViewUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
    }
}
