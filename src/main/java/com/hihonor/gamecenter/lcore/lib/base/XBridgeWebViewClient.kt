/*
 * Intercepts WebView navigation in a bridge-enabled client to route one kind of marketing link
 * into an account sync.
 */
package com.hihonor.gamecenter.lcore.lib.base

import android.app.Activity
import android.webkit.WebView
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.lcore.lib.LGCJointOperation
import com.hihonor.gamecenter.lcore.lib.callback.ActionCallback
import com.hihonor.gamecenter.lcore.lib.bridge.BridgeWebViewClient
import com.hihonor.gamecenter.lcore.lib.bridge.WebBridge
import com.hihonor.gamecenter.lcore.lib.utils.cookie.UserCookies

open class XBridgeWebViewClient(webView: WebBridge?) : BridgeWebViewClient(webView) {
    private val TAG = "a"
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Empty or non-HTTP URLs go to the base bridge client, which decides whether they are
        // handled.
        return if (url.isNullOrEmpty() || !UserCookies.INSTANCE.isHttpUrl(url)) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            if (url.contains(UserCookies.INSTANCE.marketingIntercept)) {
                GCLog.d(TAG, "shouldOverrideUrlLoading go login")
                if (view?.context is Activity) {
                    // The sync needs an Activity, so it runs only when the WebView's context is
                    // one; outcomes are only logged and the page does not navigate.
                    LGCJointOperation.get().syncAccountInfo(view?.context as Activity, object :
                        ActionCallback {
                        override fun onSuccess() {
                            GCLog.d(TAG, "login onSuccess")
                        }

                        override fun onError(code: Int, msg: String?) {
                            GCLog.e(TAG, "login onFail: code:$code")
                        }
                    })
                } else {
                    GCLog.e("context is not Activity")
                }
            } else {
                view?.loadUrl(url)
            }
            // Returning true tells the WebView not to load the URL itself; other HTTP links were
            // already loaded explicitly in the same view.
            true
        }
    }


}
