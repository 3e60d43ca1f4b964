/*
 * Picks the channel: meta-data CHANEL_NAME, looked up in the asset ywgamechannels, gives the class.
 * YWChannelProvider calls it.
 */
package com.ixlefen.game.unionsdk.api;

import android.app.Activity;

import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

public class ApiWraper {
    private static final String TAG = "ApiWraper";

    private ApiWraper() {
    }

    /** The IYWChannel class for this build's channel, or null when the name has no class. */
    public static Class getChannelClass(Activity activity) {
        String channel = ChannelSDKUtils.getChannel(activity);
        JSONObject channels = ChannelSDKUtils.getChannelClassJson(activity);
        String className = channels == null || channel == null ? "" : channels.optString(channel);
        if (className.isEmpty()) {
            LogUtil.e(TAG, "no channel class for CHANEL_NAME " + channel + " in ywgamechannels");
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "channel class not found: " + className);
            return null;
        }
    }
}
