/*
 * The device and app header (channel_header) every union request carries; HttpRequest,
 * YWReportAction and YWRewardRequest put it in.
 */
package com.ixlefen.game.base.api.net;

import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBaseApi {
    private HttpBaseApi() {
    }

    /** The device and app header every union request carries as channel_header. */
    public static Object getCommonHead() throws JSONException {
        JSONObject head = new JSONObject();
        head.put("game_id", GameData.get().getGameId());
        head.put("channel", GameData.get().getChannelId());
        head.put("sub_channel", GameData.get().getSubChannelId());
        head.put("sdk_version", YWGameTools.getInstance().getSdkVersion());
        head.put("device_id", DeviceUtil.getDeviceId(YWGameTools.getInstance().getContext()));
        head.put("brand", DeviceUtil.getBrand());
        head.put("model", DeviceUtil.getModel());
        head.put("os", "android");
        return head;
    }
}
