/*
 * Shows one web page in a CsWebViewBox and answers two parties: the page's file picker and the
 * SDK's union handler. showActivity passes the URL as the "web_url" extra, and onCreate reads it
 * back and loads it. onActivityResult sends picker results with request code 1001 back to the
 * callback the box stored. When the activity is destroyed, the handler, if one is registered, is
 * told "success".
 */
package com.ixlefen.game.unionsdk.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixlefen.game.unionsdk.R;
import com.ixlefen.game.unionsdk.YWUnionHandler;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.ui.webview.CsWebViewBox;

public class WebViewActivity extends Activity {

    private CsWebViewBox webViewBox;
    private String webUrl;

    /**
     * Once a chooser callback is pending, it gets a value (null when the picker was cancelled or
     * returned nothing) and is then cleared, so the next chooser request starts fresh. If both a
     * clip list and a data string came back, the single data-string URI replaces the list.
     */
    private void onFileUrlResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1001) {
            if (webViewBox.getFileCallBack() == null) {
                return;
            }
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            webViewBox.getFileCallBack().onReceiveValue(results);
            webViewBox.setFileCallBack(null);
        }

    }

    public static void showActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onFileUrlResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webViewBox = findViewById(R.id.web_box);
        webUrl = getIntent().getStringExtra("web_url");
        if (!webUrl.isEmpty()) {
            webViewBox.loadWebUrl(webUrl);
        }
    }

    @Override
    protected void onDestroy() {
        YWUnionHandler yWUnionHandler = YWUnionSDK.getInstance().getUnionHandler();
        if (yWUnionHandler != null) {
            // Sent on each destroy whatever the page did, so the handler learns only that the web
            // view was closed.
            yWUnionHandler.onWebCallBack("success");
        }
        super.onDestroy();
    }
}
