/*
 * Shows an agreement in a full-screen WebView and lets the user switch between a first and second
 * version of it with two tab buttons. onCreate sets up the window, finds views by resource name
 * and configures the WebView. When the intent has extras, it reads "webTitle" and "urlType", loads
 * the first version and labels the tabs, then wires the listeners. urlType is set once and picks
 * the pair of pages every later load uses, while index records the active tab.
 */
package com.dalritor.sdk.view.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritor.sdk.utils.DalriTorResourceUtil;

/**
 * 协议界面
 */
public class DalriTorWebProtocolActivity extends AppCompatActivity {

    public TextView webViewTitle;   //协议标题
    public WebView webViewItem;     //协议内容
    public Button back;             //返回按钮
    private Button item1,item2;     //协议按钮
    /**
     * index is 0 while the first tab is active and 1 for the second; urlType 0 picks one pair of
     * pages and any other value picks the other pair.
     */
    private int index = 0,urlType; //协议索引

    /**
     * Each call resets a fresh Configuration to defaults (fontScale 1.0, for one) and pushes it
     * into the shared Resources, so every lookup, including the layout inflation in onCreate, goes
     * through this reset.
     */
    @Override public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or the platform throws, so this
        // order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        setContentView(DalriTorResourceUtil.getLayout(this,"cx_activity_web_protocol_layout"));

        webViewTitle = findViewById(DalriTorResourceUtil.getId(this,"webViewTitle"));
        webViewItem = findViewById(DalriTorResourceUtil.getId(this, "webViewItem"));
        back = findViewById(DalriTorResourceUtil.getId(this,"lx_agreement_back"));

        item1 = findViewById(DalriTorResourceUtil.getId(this, "btn_item_1"));
        item2 = findViewById(DalriTorResourceUtil.getId(this, "btn_item_2"));

        // 获取WebView的设置
        WebSettings webSettings = webViewItem.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置字符集编码
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);     //不使用缓存

        // Without extras nothing is loaded and urlType keeps 0, so a tap on the second tab still
        // loads the second page of the urlType 0 pair.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            String title = bundle.getString("webTitle","NoTitle");
            webViewTitle.setText(title);

            urlType = bundle.getInt("urlType",0);
            String url;
            if (urlType == 0){
                url = "https://docs.example/game/UserService.html"; //加载需要显示的网页
            }else {
                url = "https://docs.example/game/PrivacyAgreement.html"; //加载需要显示的网页
            }
            webViewItem.loadUrl(url);
            // The override defers to the default, which returns false, so with this client set,
            // followed links load inside this WebView.
            webViewItem.setWebViewClient(new WebViewClient(){
                @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });

            // Labels append a numeral to the title: title "用户协议" yields "用户协议一" and "用户协议二".
            item1.setText(String.format("%s一",title));
            item2.setText(String.format("%s二",title));
        }
        setListener();
    }

    @Override public void onDestroy() {
        if (webViewItem != null) {
            // An empty document replaces the current page, and the view is detached from its
            // parent before destroy(); the cast assumes that parent is a ViewGroup.
            webViewItem.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            webViewItem.clearHistory();

            ((ViewGroup) webViewItem.getParent()).removeView(webViewItem);
            webViewItem.destroy();
            webViewItem = null;
        }
        super.onDestroy();
    }


    @SuppressLint("SetTextI18n")
    public final void setListener(){
        back.setOnClickListener(v->finish());

        item1.setOnClickListener(v -> {
            // A tap on the already active tab does nothing; only a switch from index 1 restyles
            // both buttons, loads the first page of the urlType pair and sets index back to 0.
            if (index == 1){
                item2.setBackgroundColor(Color.TRANSPARENT);
                item2.setTextColor(Color.WHITE);
                item1.setBackgroundResource(DalriTorResourceUtil.getDrawable(this,"lx_white_radius"));
                item1.setTextColor(Color.BLACK);
                webViewItem.clearHistory();
                String url;
                if (urlType == 0){
                    url = "https://docs.example/game/UserService.html"; //加载需要显示的网页
                }else {
                    url = "https://docs.example/game/PrivacyAgreement.html"; //加载需要显示的网页
                }
                webViewItem.loadUrl(url);
                index = 0;
            }
        });

        item2.setOnClickListener(v -> {
            // Mirror of the first tab: acts only when index is 0, then highlights this button and
            // loads the second page of the pair.
            if (index == 0){
                item1.setBackgroundColor(Color.TRANSPARENT);
                item1.setTextColor(Color.WHITE);
                item2.setBackgroundResource(DalriTorResourceUtil.getDrawable(this,"lx_white_radius"));
                item2.setTextColor(Color.BLACK);
                webViewItem.clearHistory();
                String url;
                if (urlType == 0){
                    url = "http://static.example/game/protocol.html"; //加载需要显示的网页
                }else {
                    url = "http://static.example/game/policy.html"; //加载需要显示的网页
                }
                webViewItem.loadUrl(url);
                index = 1;
            }
        });
    }





}
