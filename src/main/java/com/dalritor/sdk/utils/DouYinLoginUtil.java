/*
 * Reads the Douyin client key from the host app's manifest meta-data, initialises
 * DouYinOpenApiFactory with it, and starts a Douyin authorisation request. init must run before
 * login, because login builds its API object from the factory that init configures. When the key
 * is missing, init only logs a warning.
 */
package com.dalritor.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.Objects;

/**
 * <p>
 * 描述：
 * 抖音登录
 */
public class DouYinLoginUtil {

    /**
     * Looks up the "DyClientKey" meta-data entry of this package. It returns "" when the package
     * lookup fails, which init then treats as not configured.
     */
    private String getDyClientKey(Context mActivity) {
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData != null ? appInfo.metaData.getString("DyClientKey", "") : "";
        } catch (PackageManager.NameNotFoundException e) {

            DalriTorLog.e("getMetaDataValue: " + "DyClientKey");

        }
        return "";

    }

    public void init(Context mActivity) {

        String dyClientKey = getDyClientKey(mActivity);

        if (Objects.equals(dyClientKey, "")) {
            DalriTorLog.w("initWechat: " + "未配置抖音参数");
        } else {
            DouYinOpenApiFactory.init(new DouYinOpenConfig(dyClientKey));
        }

    }


    public boolean login(Activity activity) {
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        // Only the user_info scope is requested, and the SDK's result of starting authorisation is
        // passed straight back.
        return douyinOpenApi.authorize(request);

    }

}
