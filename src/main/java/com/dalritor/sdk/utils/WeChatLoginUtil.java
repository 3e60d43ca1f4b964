/*
 * Sets up and drives WeChat sign-in through the Open SDK. init reads the WxAppId metadata entry
 * from the app manifest and, when it is non-empty, creates and registers a static IWXAPI. login
 * then sends an authorization request through that client, and getApi exposes it to other code.
 */
package com.dalritor.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

public class WeChatLoginUtil {

    private static IWXAPI api;

    public static IWXAPI getApi() {
        return api;
    }

    private String getWxAppId(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metadata bundle and a missing key both give "", which init treats as not
            // configured.
            String msg = appInfo.metaData != null ? appInfo.metaData.getString("WxAppId", "") : "";
            return msg;
        } catch (PackageManager.NameNotFoundException ignore) {
            DalriTorLog.e("getMetaDataValue: " + "WxAppId");
        }
        return "";
    }

    public void init(Context context) {
        String appId = getWxAppId(context);
        if (!Objects.equals(appId, "")) {
            // Kept in a static field, so the client from the last successful init serves login on
            // every instance and getApi.
            api = WXAPIFactory.createWXAPI(context, appId, true);
            api.registerApp(appId);
        } else {
            DalriTorLog.w("initWechat: 未配置微信参数");
        }
    }

    public void login() {
        if (api == null) {
            DalriTorLog.w("login: 未配置微信参数");
            return;
        }
        // Asks for the snsapi_userinfo scope. login returns nothing, and the authorization result
        // reaches the app asynchronously through the Open SDK.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sdk_wecaht_login";
        api.sendReq(req);
    }
}
