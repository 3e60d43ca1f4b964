/*
 * Wraps a CsWebView with back and close icons inflated from a layout, and wires the view's
 * callbacks to them. The back icon steps back in history and is shown only while the web view
 * reports it can go back; the close icon finishes the hosting Activity. File chooser requests
 * launch an image picker from that Activity with request code 1001. The WebView callback is kept
 * in fileCallBack until the Activity hands back the result.
 */
package com.ixlefen.game.unionsdk.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlefen.game.unionsdk.R;

public class CsWebViewBox extends LinearLayout {
    private CsWebView webView;
    private ImageView backView;
    private ImageView closeView;
    /**
     * Pending chooser callback; it is set when a picker is launched and is read and cleared by
     * WebViewActivity's result handling.
     */
    private ValueCallback<Uri[]> fileCallBack;
    private Activity mActivity;

    public CsWebViewBox(Context context) {
        this(context, null);
    }

    public CsWebViewBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CsWebViewBox(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CsWebViewBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.layout_web_view, this, true);
        backView = findViewById(R.id.iv_back);
        closeView = findViewById(R.id.iv_close);
        webView = findViewById(R.id.cyw_webview);


        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an Activity context can be finished; in any other context the close icon
                // does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        webView.setBackListener(new CsWebView.BackListener() {
            @Override
            public void canBack(boolean canBack) {
                if (canBack) {
                    backView.setVisibility(VISIBLE);
                } else {
                    backView.setVisibility(GONE);
                }
            }
        });
        webView.setFileChooserListener(new CsWebView.FileChooserListener() {
            @Override
            public void fileChose(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Without an Activity there is nowhere to receive a picker result, so the request
                // is answered with null at once, which cancels the page's chooser.
                if (context instanceof Activity) {
                    fileCallBack=filePathCallback;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    //这里的type 文件类型自己定义
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    // WebViewActivity checks for this same 1001 code; a host that uses another
                    // code leaves the stored callback unanswered.
                    final int FILE_SELECT_CODE = 1001;
                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_SELECT_CODE);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
        });
    }

    public ValueCallback<Uri[]> getFileCallBack() {
        return fileCallBack;
    }

    public void loadWebUrl(String url) {
        webView.loadWebUrl(url);
    }

    public void setFileCallBack(ValueCallback<Uri[]> fileCallBack) {
        this.fileCallBack = fileCallBack;
    }
}
