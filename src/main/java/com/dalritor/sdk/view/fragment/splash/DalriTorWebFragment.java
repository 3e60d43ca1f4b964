/*
 * Document viewer inside the splash flow. The host sets showContent, then onCreateView finds
 * views, configures the WebView, wires listeners and, in initData, picks the title and first page.
 * showContent 1 and 2 show an agreement whose two tab buttons swap between a first and second
 * version; 3 shows the third-party list with the tab row hidden. url holds the page on screen and
 * doubles as tab state, since each tab acts only when url is one of the other tab's pages. The
 * back button and system back both call enterAgreementPage.
 */
package com.dalritor.sdk.view.fragment.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;

public class DalriTorWebFragment extends Fragment{

    /**
     * These values match the case labels in initData and the tab listeners, which test them as
     * plain numbers.
     */
    static final int USER_AGREEMENT = 1; // 代表用户协议
    static final int PRIVACY_POLICY = 2; // 代表隐私政策
    static final int THIRD_PARTY = 3;    // 代表第三方共享信息清单及SDK目录

    private View view;
    private WebView webView; // 用于显示网页的 WebView
    private TextView title;  // 用于显示标题
    private Button item1,item2,btnBack; // 切换协议页面的按钮及返回按钮
    private LinearLayout llSwitch;  // 用于控制我们是否展示切换协议的按钮组
    /**
     * Stays 0 unless setShowContent runs first, which sends initData to its default branch.
     */
    private int showContent;        // 用于存储需要显示的内容

    String url;               // 用于存储需要显示的网页的 URL;
    public DalriTorWebFragment() {
        // Required empty public constructor
    }

    /**
     * Needs the views from initView. In the default branch url ends up matching none of the tab
     * pages, so tab taps do nothing; for case 3 the same holds, and the tab row is also hidden.
     */
    private void initData(){
        switch (showContent){
            case 3:
                title.setText("《第三方共享信息清单及SDK目录》");
                url = "http://static.example/user/sdk.html";
                llSwitch.setVisibility(View.GONE);
                break;
            case 2:
                title.setText("隐私政策");
                url = "https://docs.example/game/PrivacyAgreement.html";
                item1.setText(String.format("%s一", "隐私政策"));
                item2.setText(String.format("%s二", "隐私政策"));
                break;
            case 1:
                title.setText("用户协议");
                url = "https://docs.example/game/UserService.html";
                item1.setText(String.format("%s一", "用户协议"));
                item2.setText(String.format("%s二", "用户协议"));
                break;
            default:
                url = "";
                break;
        }
        webView.loadUrl(url);
        // Returning true after loading the request itself keeps every followed link inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString()); // 让 WebView 加载 URL
                return true;
            }
        });
    }


    private void initView(){
        title = findViewByStringRes("webViewTitle");
        webView = findViewByStringRes("webFgWebView");

        item1 = findViewByStringRes("lx_btn_item_1");
        item2 = findViewByStringRes("lx_btn_item_2");
        llSwitch = findViewByStringRes("lx_ll_switch");
        btnBack = findViewByStringRes("lx_agreement_back");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);     //不使用缓存
        // This setting is static, so it covers every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(true);
    }


    private void setListener(){
        item1.setOnClickListener(v -> {
            // Acts only while a second-version page is shown; e.g. with showContent 2 after a tap
            // on item2, url is the second privacy page, so this loads the first one and highlights
            // item1.
            if (url.equals("http://static.example/game/protocol.html") || url.equals("http://static.example/game/policy.html")){
                item2.setBackgroundColor(Color.TRANSPARENT);
                item2.setTextColor(Color.WHITE);
                item1.setBackgroundResource(DalriTorResourceUtil.getDrawable(getActivity(),"lx_white_radius"));
                item1.setTextColor(Color.BLACK);
                switch (showContent){
                    case 2:
                        url = "https://docs.example/game/PrivacyAgreement.html";
                        break;
                    case 1:
                        url = "https://docs.example/game/UserService.html";
                        break;
                }
                webView.loadUrl(url);
            }
        });

        item2.setOnClickListener(v -> {
            // Mirror of item1: acts only while a first-version page is shown; with showContent 1
            // it switches url to the second user-agreement page.
            if (url.equals("https://docs.example/game/UserService.html") || url.equals("https://docs.example/game/PrivacyAgreement.html")){
                item1.setBackgroundColor(Color.TRANSPARENT);
                item1.setTextColor(Color.WHITE);
                item2.setBackgroundResource(DalriTorResourceUtil.getDrawable(getActivity(),"lx_white_radius"));
                item2.setTextColor(Color.BLACK);
                switch (showContent){
                    case 2:
                        url = "http://static.example/game/policy.html";
                        break;
                    case 1:
                        url = "http://static.example/game/protocol.html";
                        break;
                }
                webView.loadUrl(url);
            }
        });

        btnBack.setOnClickListener(v -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            if (splashActivity != null){
                splashActivity.enterAgreementPage();
            }
        });

        // Tied to the view's lifecycle, so the callback is dropped when the view is destroyed; it
        // also removes itself before navigating, so a later back press is not caught here again.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
                        if (splashActivity != null){
                            // remove()执行后，其回调handleOnBackPressed就不再被调用
                            remove();
                            splashActivity.enterAgreementPage();
                        }
                    }
                }
        );
    }


    protected final <T extends View> T findViewByStringRes(@NonNull String resId){
        return view.findViewById(DalriTorResourceUtil.getId(getActivity(), resId.trim()));
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view must be stored before initView, and initData runs last because it
        // fills the views found earlier.
        view = inflater.inflate(DalriTorResourceUtil.getLayout(getActivity(),"lx_fragment_web_new"), container, false);
        initView();
        setListener();
        initData();
        return view;
    }


    /**
     * Must be called before the view is created to pick the title and first page; later changes
     * only alter which page the tab buttons load.
     */
    public void setShowContent(int showContent) {
        this.showContent = showContent;
    }
}
