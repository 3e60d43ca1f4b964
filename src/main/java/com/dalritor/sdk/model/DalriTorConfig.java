/*
 * Holds SDK-wide state in public static fields that any class can read or overwrite, with no
 * synchronisation. Defaults are set when the class loads, so isLogin is false and isInit is
 * already true before any setup runs.
 */
package com.dalritor.sdk.model;

import android.app.Activity;
import android.content.Context;

import com.dalritor.sdk.utils.MiitHelper;

public class DalriTorConfig {
    public static Context context;
    public static String signKey = "";
    public static DalriTorUser dalriTorUser = new DalriTorUser();
    public static DalriTorRoleParam dalriTorRoleParam = new DalriTorRoleParam();
    public static DalriTorGameSetting dalriTorGameSetting = new DalriTorGameSetting();
    public static String oaid = "";
    /**
     * Writes whatever ids string it receives straight into oaid, replacing the empty default.
     */
    public static MiitHelper.AppIdsUpdater mAppIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            oaid = ids;
        }
    };

    public static boolean isInit = true;
    public static boolean isLogin = false;
    public static boolean isShowFloat = false;
    public static Activity s_Activity = null;
    public static DalriTorSwitchClient switchClient = new DalriTorSwitchClient();
    public static boolean isSwitchClientRequest = false;
    public static DalriTorLoginType loginType = new DalriTorLoginType();

    public static boolean isOpenLog = false; // 是否打开日志输出
    /**
     * Stays null until some code assigns a login code.
     */
    public static String weChatLoginCode = null;
    public static String douYinLoginCode = null;

    public static String userChannel = ""; // 登录方式临时标记
    public static String channelOpenId = "";
}
