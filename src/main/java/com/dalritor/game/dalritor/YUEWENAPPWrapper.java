/*
 * Keeps channel state shared across the plug-in in a single instance. channelId, subChannelId and
 * channelDeviceId start at 0, 0 and null, onBaseInfoComplete fills them, and getPublicParams
 * copies them into every event report. init builds a DalriTorGameSetting from SGVar, publishes it in
 * DalriTorConfig, then starts YWCommonSDK with the fixed game id.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.util.Log;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.ixlefen.game.unionsdk.YWCommonSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class YUEWENAPPWrapper {

    public int channelId;
    public int subChannelId;
    public String channelDeviceId;

    private final int GAME_ID = 10000003;

    static YUEWENAPPWrapper getInstance() {
        // The holder class creates the instance on first use, and the JVM's class initialization
        // makes that creation happen once even across threads.
        return CHUXINWrapperHolder.instance;
    }

    public JSONObject getPublicParams() {
        // A new object on each call lets callers add keys without affecting other reports.
        JSONObject object = new JSONObject();
        try {
            object.put("device_id", getInstance().channelDeviceId);
            object.put("os_system", 1);
            object.put("channel", channelId);
            object.put("sub_channel", subChannelId);
            object.put("game_id", GAME_ID);
        } catch (JSONException e) {
            Log.e("YUEWENAPPWrapper", "getPublicParams: ", e);
            // On failure, an empty object is returned instead of a partly filled one.
            return new JSONObject();
        }
        return object;
    }

    void init(Activity activity) {
        try {
            DalriTorGameSetting dalriTorGameSetting = new DalriTorGameSetting();
            dalriTorGameSetting.setGame(SGVar.sgGameConfig.getGame());
            dalriTorGameSetting.setSecretId(SGVar.secretId);
            dalriTorGameSetting.setSecretKey(SGVar.secretKey);
            // Orientation 1 is kept, and any other value is mapped to 2.
            if (SGVar.sgGameConfig.getOrientation() == 1) {
                dalriTorGameSetting.setOrientation(1);
            } else {
                dalriTorGameSetting.setOrientation(2);
            }
            dalriTorGameSetting.setPlatform(SGVar.platform);
            dalriTorGameSetting.setAd_channel_id(SGVar.ad_channel_id);
            dalriTorGameSetting.setAd_channel_child_id(SGVar.ad_channel_child_id);
            dalriTorGameSetting.setAppid(SGVar.appid);

            DalriTorConfig.dalriTorGameSetting = dalriTorGameSetting;

            JSONObject object = new JSONObject();
            object.put("gameId", GAME_ID);
            // The init result arrives asynchronously in the activity stub's onInitComplete.
            YWCommonSDK.init(activity, object);
        } catch (Exception e) {
            // Any exception, including a missing SGVar config, reports -990000 so the proxy still
            // learns the outcome of init.
            Log.e("YUEWENAPPWrapper", "init: ", e);
            SGResult result = SGResult.withCode(-990000);
            SGGameProxy.instance().initCallBack(result);
        }
    }

    private static class CHUXINWrapperHolder {
        private final static YUEWENAPPWrapper instance = new YUEWENAPPWrapper();
    }
}
