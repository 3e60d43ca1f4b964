/*
 * Static entry point: each method forwards its arguments unchanged to the GCJointSdkManager
 * singleton. It adds no checks, threading or error handling of its own.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;

import java.text.ParseException;

import org.json.JSONException;

public class GCJointSdk {

    /**
     * 初始化
     *
     * @param params 应用参数
     * @param callback 回调
     */
    public static void init(AppParams params, APICallback callback) {
        GCJointSdkManager.INSTANCE.init(params, callback);
    }

    /**
     * 登录
     *
     * @param activity activity
     * @param callback 回调
     */
    public static void login(Activity activity, APICallback callback) throws ParseException, JSONException {
        // Forwards to login2; its ParseException and JSONException reach the caller unchanged, so
        // the caller must handle them.
        GCJointSdkManager.INSTANCE.login2(activity, callback);
    }

    /**
     * 上报角色数据
     *
     * @param userGameInfoParam 角色数据
     * @param callback 上报回调
     */
    public static void reportUserGameInfoData(UserGameInfoParam userGameInfoParam,
        APICallback callback) {
        GCJointSdkManager.INSTANCE.reportUserGameInfo(userGameInfoParam, callback);
    }

    /**
     * 退出
     *
     * @param activity activity
     * @param callback 回调
     */
    public static void onExit(Activity activity, ExitCallback callback) {
        GCJointSdkManager.INSTANCE.exit(activity, callback);
    }

    /**
     * 设置 application
     *
     * @param application application
     */
    public static void setApplication(Application application) {
        GCJointSdkManager.INSTANCE.init(application);
    }

}
