/*
 * Plays the game's Honor channel code, the caller of GCJointSdk that is not in this project: the
 * application is handed over first, then init (app id from the manifest meta-data
 * com.hihonor.mcs.client.appid), login, the role report and the exit dialog on the game's activity.
 */
package com.hihonor.example;

import android.app.Activity;
import android.app.Application;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.gcjointsdk.sdk.callback.AntiAddictionCallback;

public final class HonorChannelExample {
    private HonorChannelExample() {
    }

    /** Application.onCreate of the game, main process. */
    public static void onCreate(Application application) {
        GCJointSdk.setApplication(application);
    }

    public static void init(AntiAddictionCallback antiAddiction, APICallback callback) {
        AppParams params = new AppParams.Builder()
                .setEnableLog(true)
                .setAntiAddictionCallback(antiAddiction)
                .build();
        GCJointSdk.init(params, callback);
    }

    public static void login(Activity activity, APICallback callback) throws Exception {
        GCJointSdk.login(activity, callback);
    }

    public static void reportRole(String roleId, String roleName, String level, APICallback callback) {
        UserGameInfoParam param = new UserGameInfoParam();
        param.setRoleId(roleId);
        param.setRoleName(roleName);
        param.setRoleLevel(level);
        param.setServerId("1");
        param.setServerName("S1");
        GCJointSdk.reportUserGameInfoData(param, callback);
    }

    public static void exit(Activity activity, ExitCallback callback) {
        GCJointSdk.onExit(activity, callback);
    }
}
