/*
 * Builds the Android Bundle payloads for the SDK's report events: device activation, installed-app
 * list, custom SDK events, heartbeat, server login and logout, and role creation, gate, level and
 * VIP changes. Every builder first calls getBundle, which stamps the event name under "func" along
 * with the device id, game, platform, ad channel ids and two placeholder fields, and then adds its
 * own keys. Values come from shared static state in SGVar, DalriTorConfig and the device utilities.
 * So SGVar.sgGameConfig and DalriTorConfig.s_Activity, plus SGVar.sgUser with its role param for
 * user events, must be set before a builder runs. Each call returns a new Bundle and keeps
 * nothing.
 */
package com.dalritor.game.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;

public class SGLogDataBuild {
    /**
     * Activation report with no user or role fields, only device, network and identifier data read
     * from ctx at call time, so it needs no logged-in user.
     */
    public static Bundle activeLog(Context ctx) {

        Bundle data = getBundle("active");
        // The same literal 1 is written as device_type by every builder in this class.
        data.putInt("device_type", 1);  //设备类型  Android
        // Brand and model are joined with a colon, so brand "A" and model "B" give "A:B". The role
        // builders repeat the same format.
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号  xiaomi:xxx
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("mac", DalriTorDeviceUtils.getMACAddress(ctx));//mac地址
        data.putString("package", ctx.getPackageName());//游戏包名
        data.putString("net_operator", DalriTorDeviceUtils.getSimType(ctx));//网络运营商
        data.putString("screen_size", DalriTorDeviceUtils.getDevicePixels(ctx) );//分辨率
        data.putString("time_zone", DalriTorDeviceUtils.getTimeZone());//时区
        data.putString("battery", DalriTorDeviceUtils.getBattery(ctx));//当前电量
        // Stored with putInt, unlike the string device fields around it, because getConnectTypes
        // returns an int.
        data.putInt("network", DalriTorDeviceUtils.getConnectTypes(ctx));//当前网络
        data.putString("wifi", DalriTorDeviceUtils.getWifiSSID(ctx));//当前wifi ssid
        data.putString("imei1", DalriTorDeviceUtils.getIMEI1(ctx));//移动设备手机串型码 双卡1
        data.putString("imei2", DalriTorDeviceUtils.getIMEI2(ctx));//移动设备手机串型码 双卡2
        // Read from a static field rather than queried, so it holds whatever was stored in
        // DalriTorConfig.oaid before this call.
        data.putString("oaid", DalriTorConfig.oaid);//移动设备oaid 广告唯一标识
        data.putString("android_id", DalriTorDeviceUtils.getLocalAndroidId(ctx));//移动设备安卓ID
        return data;
    }


    /**
     * 应用列表上报
     */
    public static Bundle appListLog(Activity activity) {

        Bundle data = getBundle("app_list");
        // Only the second element (index 1) of the array from getApps is sent. An array shorter
        // than two throws ArrayIndexOutOfBoundsException.
        data.putString("list", DalriTorDeviceUtils.getApps(activity)[1]);
        return data;
    }

    /**
     * Wraps the caller's event strings unchanged and adds the current uid. The activity argument
     * is not read.
     */
    public static Bundle eventSdkLog(Activity activity, String event_type, String event_name, String event_params) {

        Bundle data = getBundle("event_sdk");
        data.putString("uid", SGVar.sgUser.getUid());
        data.putString("event_type", event_type);
        data.putString("event_name", event_name);
        data.putString("event_params", event_params);
        return data;
    }


    /**
     * Shared header for every report. func names the event (for example "heartbeat"), and the
     * other fields are identical across event types. Builders add their own keys afterwards, so
     * reusing one of these key names would overwrite the header value.
     */
    private static Bundle getBundle(String func) {

        Bundle data = new Bundle();
        data.putString("func", func);
        // Uses the static activity from DalriTorConfig rather than the caller's context, so that
        // field must already be set.
        data.putString("device_id", DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.s_Activity));//设备id
        data.putString("game", SGVar.sgGameConfig.getGame());//游戏标识
        data.putString("platform", SGVar.platform);//当前平台标识
        data.putString("ad_channel_id", SGVar.ad_channel_id);
        data.putString("ad_channel_child_id", SGVar.ad_channel_child_id);
        // The two placeholders are literal tokens, and nothing in this class replaces them with
        // real values.
        data.putString("ip", "__IP__");//__IP__ 与 __TS__ 为占位值
        data.putString("timestamp", "__TS__");//时间戳
        return data;
    }

    /**
     * Periodic status report: user and role identity plus device and version info, without package
     * name or level.
     */
    public static Bundle heartbeatLog() {
        // Fetched once and reused for every role field below. A null role param throws
        // NullPointerException at the first getter.
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("heartbeat");
        data.putString("uid", SGVar.sgUser.getUid());//用户uid
        data.putInt("device_type", 1);//设备类型
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号 xiaomi:
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("role_id", roleParam.getRole_id());//游戏角色id
        data.putString("role_name", roleParam.getRole_name());//游戏角色名称
        data.putString("server_id", roleParam.getServer_id());//游戏服务器id
        data.putString("server_name", roleParam.getServer_name());//游戏服务器名称
        return data;
    }

    /**
     * The login and logout payloads share the same key set and differ only in func, so a field
     * added to one usually belongs in the other.
     */
    public static Bundle loginServerLog(Activity activity) {
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("login_server");
        data.putString("uid", SGVar.sgUser.getUid());//用户uid
        data.putInt("device_type", 1);//设备类型
        data.putString("server_id", roleParam.getServer_id());//游戏服务器id
        data.putString("server_name", roleParam.getServer_name());//游戏服务器名称
        data.putString("role_id", roleParam.getRole_id());//游戏角色id
        data.putString("role_name", roleParam.getRole_name());//游戏角色名称
        data.putInt("role_level", roleParam.getLevel());//游戏角色等级
        data.putInt("vip_level", roleParam.getVip_level());//游戏角色VIP等级
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号 xiaomi:
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("package", activity.getPackageName());//游戏包名
        return data;
    }

    public static Bundle logoutServerLog(Activity activity) {
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("logout_server");
        data.putString("uid", SGVar.sgUser.getUid());//用户uid
        data.putInt("device_type", 1);//设备类型
        data.putString("server_id", roleParam.getServer_id());//游戏服务器id
        data.putString("server_name", roleParam.getServer_name());//游戏服务器名称
        data.putString("role_id", roleParam.getRole_id());//游戏角色id
        data.putString("role_name", roleParam.getRole_name());//游戏角色名称
        data.putInt("role_level", roleParam.getLevel());//游戏角色等级
        data.putInt("vip_level", roleParam.getVip_level());//游戏角色VIP等级
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号 xiaomi:
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("package", activity.getPackageName());//游戏包名
        return data;
    }

    /**
     * The role creation, gate, level and VIP reports share these base role fields and the package
     * name. Gate adds gate_id and gate_name, and VIP adds the old and new VIP levels.
     */
    public static Bundle roleCreateLog(Activity activity) {
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_create");
        data.putString("uid", SGVar.sgUser.getUid());//用户uid
        data.putInt("device_type", 1);//设备类型
        data.putString("server_id", roleParam.getServer_id());//游戏服务器id
        data.putString("server_name", roleParam.getServer_name());//游戏服务器名称
        data.putString("role_id", roleParam.getRole_id());//游戏角色id
        data.putString("role_name", roleParam.getRole_name());//游戏角色名称
        data.putInt("role_level", roleParam.getLevel());//游戏角色等级
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号 xiaomi:
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("package", activity.getApplicationContext().getPackageName());//游戏包名
        return data;
    }

    public static Bundle roleGateLog(Activity activity) {
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_gate");
        data.putString("uid", SGVar.sgUser.getUid());//用户uid
        data.putInt("device_type", 1);//设备类型
        data.putString("server_id", roleParam.getServer_id());//游戏服务器id
        data.putString("server_name", roleParam.getServer_name());//游戏服务器名称
        data.putString("role_id", roleParam.getRole_id());//游戏角色id
        data.putString("role_name", roleParam.getRole_name());//游戏角色名称
        data.putInt("role_level", roleParam.getLevel());//游戏角色等级
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号 xiaomi:
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("package", activity.getApplicationContext().getPackageName());//游戏包名
        // The gate fields come from the same role param as the server and role fields, so it must
        // already hold the gate being reported.
        data.putString("gate_id", roleParam.getGate_id());//游戏关卡id
        data.putString("gate_name", roleParam.getGate_name());//游戏关卡名称
        return data;
    }

    public static Bundle roleLevelLog(Activity activity) {
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_level");
        data.putString("uid", SGVar.sgUser.getUid());//用户uid
        data.putInt("device_type", 1);//设备类型
        data.putString("server_id", roleParam.getServer_id());//游戏服务器id
        data.putString("server_name", roleParam.getServer_name());//游戏服务器名称
        data.putString("role_id", roleParam.getRole_id());//游戏角色id
        data.putString("role_name", roleParam.getRole_name());//游戏角色名称
        data.putInt("role_level", roleParam.getLevel());//游戏角色等级
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号 xiaomi:
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("package", activity.getApplicationContext().getPackageName());//游戏包名
        return data;
    }

    public static Bundle roleVipLog(Activity activity) {
        DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle data = getBundle("role_vip");
        data.putString("uid", SGVar.sgUser.getUid());//用户uid
        data.putInt("device_type", 1);//设备类型
        data.putString("server_id", roleParam.getServer_id());//游戏服务器id
        data.putString("server_name", roleParam.getServer_name());//游戏服务器名称
        data.putString("role_id", roleParam.getRole_id());//游戏角色id
        data.putString("role_name", roleParam.getRole_name());//游戏角色名称
        data.putInt("role_level", roleParam.getLevel());//游戏角色等级
        data.putString("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());//设备型号 xiaomi:
        data.putString("device_os", DalriTorDeviceUtils.getDeviceVersion());//系统版本
        data.putString("game_version", SGVar.game_version);//游戏版本
        data.putString("sdk_version", SGConst.SDK_VERSIOND);//当前sdk版本
        data.putString("package", activity.getApplicationContext().getPackageName());//游戏包名
        // The outgoing key is vip_old_level, while the matching name in SGGameFieldCode is
        // old_vip_level, so the two strings are not interchangeable.
        data.putInt("vip_old_level", roleParam.getOld_vip_level());
        data.putInt("vip_level", roleParam.getVip_level());
        return data;
    }

}
