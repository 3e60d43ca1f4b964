/*
 * Implements the user manager for the channel. Login and logout go to YWCommonSDK, and their
 * results come back through the activity stub's handler to the static userListener set here. The
 * same handler fills openId on login, and later reports include it. initServer, roleCreate and
 * roleUpgrade each send a record built from SGVar.sgUser's role through reportGameEvent,
 * setExtraData or both, with extra-data "type" set to 0, 1 or 2 respectively.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.ixlefen.game.unionsdk.YWCommonSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YUEWENAPPUserManagerImpl implements SGUserManagerInf {

    /**
     * Static because the activity stub's anonymous handler reads it; setUserListener assigns it.
     */
    public static SGUserListenerInf userListener;

    /**
     * Null until a successful login sets it in onLoginComplete, so earlier reports send a null
     * open_id.
     */
    public static String openId;

    @Override
    public void setUserListener(Activity activity, SGUserListenerInf sgUserListenerInf) {
        userListener = sgUserListenerInf;
    }

    @Override
    public boolean isSupportChangeAccount() {
        return false;
    }

    @Override
    public void changeAccount(Activity activity, Bundle bundle) {

    }

    @Override
    public void upEventLog(Activity activity, Bundle bundle) {

    }

    @Override
    public void login(Activity activity, Bundle bundle) {
        YWCommonSDK.login(activity, null);
    }

    @Override
    public void logout(Activity activity, Bundle bundle) {
        YWCommonSDK.logout(activity, null);
    }

    @Override
    public void initServer(Activity activity, Bundle bundle) {
        // Sends a login event with the same keys as the activity stub's reportLoginEvent, but with
        // the role's real creation time. It then sends extra data with type 0.
        DalriTorRoleParam param = SGVar.sgUser.getRoleParam();
        JSONObject object = YUEWENAPPWrapper.getInstance().getPublicParams();
        // This default stays if the package lookup fails.
        String versionName = "V1.0";
        try {
            versionName = DalriTorConfig.s_Activity.getPackageManager().getPackageInfo(DalriTorConfig.s_Activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        try {
            object.put("server_id", param.getServer_id());
            object.put("role_id", param.getRole_id());
            object.put("role_name", param.getRole_name());
            object.put("language", "CN");
            object.put("fight", 0);
            object.put("ver", versionName);
            object.put("res_ver", versionName);
            object.put("event", "login");
            object.put("event_type", "user");
            object.put("event_time", DalriTorUtils.timestamp());
            object.put("role_level_id1", 0);
            object.put("role_level_id2", 0);
            object.put("create_time", param.getRole_create_time());
            object.put("game_language", "zh_CN");
            object.put("open_id", openId);
        } catch (JSONException e) {
            Log.e("", "reportLoginEvent: ", e);
        }
        // The event is reported even if a put failed above, in which case it carries only the keys
        // set before the failure.
        YWCommonSDK.reportGameEvent(DalriTorConfig.s_Activity, 1, object);

        HashMap<String, Object> map = getUserExtraData(param);
        map.put("type", 0);
        map.put("roleCTime", String.valueOf(param.getRole_create_time()));
        map.put("roleLevel", String.valueOf(param.getLevel()));
        YWCommonSDK.setExtraData(activity, map);
    }

    @Override
    public void roleCreate(Activity activity, Bundle bundle, SGRoleOptCallBackInf sgRoleOptCallBackInf) {
        // Catching NullPointerException means a missing role or null server id is logged instead
        // of thrown; initServer and roleUpgrade have no such catch.
        try {
            DalriTorRoleParam param = SGVar.sgUser.getRoleParam();
            JSONObject object = YUEWENAPPWrapper.getInstance().getPublicParams();
            object.put("event", "createRole");
            object.put("event_type", "user");
            object.put("role_id", param.getRole_id());
            object.put("role_name", param.getRole_name());
            object.put("open_id", openId);
            object.put("system_name", DalriTorDeviceUtils.getDeviceModel());
            object.put("server_id", param.getServer_id());
            object.put("created_time", param.getRole_create_time());
            object.put("channel_user_id", SGVar.sgUser.getUid());
            // The level ids are empty strings here, whereas the login event sends 0.
            object.put("role_level_id1", "");
            object.put("role_level_id2", "");
            YWCommonSDK.reportGameEvent(activity, 1, object);

            HashMap<String, Object> map = getUserExtraData(param);
            map.put("type", 1);
            map.put("roleCTime", String.valueOf(param.getRole_create_time()));
            map.put("roleLevel", String.valueOf(param.getLevel()));
            YWCommonSDK.setExtraData(activity, map);
        } catch (JSONException | NullPointerException e) {
            Log.e("IXLEFENUserManagerImpl", "roleCreate: ", e);
        }
    }

    @Override
    public void roleUpgrade(Activity activity, Bundle bundle, SGRoleOptCallBackInf sgRoleOptCallBackInf) {
        DalriTorRoleParam param = SGVar.sgUser.getRoleParam();
        HashMap<String, Object> map = getUserExtraData(param);
        map.put("type", 2);
        // The level comes from the bundle's "level" key rather than the role. A missing key yields
        // 0, the Bundle.getInt default.
        map.put("roleLevel", String.valueOf(bundle.getInt("level")));
        map.put("roleCTime", String.valueOf(param.getRole_create_time()));
        YWCommonSDK.setExtraData(activity, map);
    }

    @Override
    public void showFloatMenu(Activity activity) {

    }

    @Override
    public void hideFloatMenu(Activity activity) {

    }

    @Override
    public int postZCUnReadMessage(Activity activity) {
        return 0;
    }

    @Override
    public void openZcChat(Activity activity) {
        DalriTorGameSDK.getInstance().openZcChat(activity);
    }

    @Override
    public boolean isHasUserCenter() {
        return true;
    }

    @Override
    public void userCenter(Activity activity) {

        // The user-center entry starts the SDK's account deletion.
        YWCommonSDK.deleteAccount(activity);
    }

    @Override
    public void gateReport(Activity activity, Bundle bundle) {

    }

    @Override
    public void upRoleVipLevel(Activity activity, Bundle bundle) {

    }

    /** Builds the role data shared by the extra-data reports; callers add type, roleCTime and roleLevel. */
    private static HashMap<String, Object> getUserExtraData(DalriTorRoleParam param) {
        HashMap<String, Object> map = new HashMap<>();
        // An empty server id becomes "0": "" maps to "0" and "12" stays "12". A null server id
        // throws here.
        map.put("zoneId", param.getServer_id().isEmpty() ? "0" : param.getServer_id());
        map.put("zoneName", param.getServer_name());
        map.put("roleId", param.getRole_id());
        map.put("roleName", param.getRole_name());
        // These remaining keys hold fixed defaults that are the same for every call.
        map.put("profession", "");
        map.put("gender", "0");
        map.put("balanceName", "");
        map.put("balanceNum", "0");
        map.put("balance", "0");
        map.put("balanceId", "0");
        map.put("partyRoleId", "0");
        map.put("partyRoleName", "无");
        map.put("roleLevelMTime", "0");
        map.put("channelUserid", "");
        map.put("partyName", "");
        map.put("power", "0");
        map.put("vip", "0");
        map.put("partyId", "0");
        map.put("professionId", "0");
        return map;
    }
}
