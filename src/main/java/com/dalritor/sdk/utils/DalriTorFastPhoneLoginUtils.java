/*
 * Thin wrappers around the RichAuth one-tap login SDK. initSDK starts it with a configuration id
 * and only logs a failure, while getFastPhoneInfo runs pre-login and relays the outcome to a
 * PreLoginListener.
 */
package com.dalritor.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.RichLogUtil;

/**
 * 一键登录工具
 */
public class DalriTorFastPhoneLoginUtils {

    /**
     * 获取预取号所需信息
     *
     * @param activity           当前页面Activity
     * @param preLoginListener   预取号回调
     */
    public static void getFastPhoneInfo(Activity activity, PreLoginListener preLoginListener) {
        RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
            @Override
            public void onPreLoginSuccess() {
                // Success carries no data; the listener only learns that pre-login finished.
                preLoginListener.success();
            }

            @Override
            public void onPreLoginFailure(String code) {
                // The failure code is logged through RichLogUtil and then passed on unchanged.
                RichLogUtil.e("预取号失败：" + code);
                preLoginListener.failure(code);
            }
        });
    }

    /**
     * 初始化SDK
     *
     * @param context       当前Context
     * @param configId      SDK初始化 Id
     */
    public static void initSDK(Context context, String configId) {
        RichAuth.getInstance().init(context, configId, new InitCallback() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailure(String code) {
                // This failure is not reported to the caller; it is visible only when DalriTorLog
                // output is enabled.
                DalriTorLog.w("一键登录初始化失败" + code);
            }
        });
    }

    /**
     * 预取号回调
     */
    public interface PreLoginListener {
        /**
         * 预取号成功
         */
        void success();

        /**
         * 预取号失败
         *
         * @param code  预取号失败状态码
         */
        void failure(String code);
    }
}
