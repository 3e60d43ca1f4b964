/*
 * Works out the app's distribution channel. The name comes from a manifest meta value. The numeric
 * id comes first from the BaseSetting section of the loaded game config and otherwise from
 * ChannelMap, keyed by that name. Channel and app JSON files are loaded from assets.
 */
package com.ixlefen.game.tools;

import android.content.Context;

import com.ixlefen.game.tools.constant.ChannelMap;

import org.json.JSONObject;

public class ChannelSDKUtils
{

    private static final String TAG = "ChannelSDKUtils";

    /**
     * Throwing keeps the class a static helper even if the constructor is reached by reflection.
     */
    private ChannelSDKUtils()
    {
        throw new UnsupportedOperationException("Cannot initialize this class.");
    }

    public static String getChannel(Context application)
    {
        return PackageInfoUtil.getMetaString(application, "CHANEL_NAME");
    }

    public static JSONObject getChannelBuglyJson(Context context)
    {
        return AssetsUtil.getAssetsJson(context, "ywbuglychannels");
    }

    public static JSONObject getChannelClassJson(Context context)
    {
        return AssetsUtil.getAssetsJson(context, "ywgamechannels");
    }

    /**
     * 从平台提供的渠道定义完成到平台定义渠道的对应表得到平台渠道id
     */
    public static int getChannelId(Context context)
    {
        // 1. 先尝试从配置文件读取渠道ID
        String channelIdStr = ConfigManager.getInstance()
                .readProperties("BaseSetting", "YW_CHANNEL_ID");
        // The config can only be read after ConfigManager.initGameConfig has run; before that the
        // read gives null and the mapping table is used. " 1001 " parses to 1001 after trim, while
        // "10a1" is logged and falls through to the mapping.
        if(channelIdStr != null && !channelIdStr.isEmpty())
        {
            try
            {
                return Integer.parseInt(channelIdStr.trim());
            }
            catch(NumberFormatException e)
            {
                LogUtil.e(TAG, "YW_CHANNEL_ID 格式错误: " + channelIdStr);
            }
        }
        // 2. 失败后从映射表读取
        return ChannelMap.getInstance().get(getChannel(context));
    }

    public static JSONObject getYWAppInfoJson(Context context)
    {
        return AssetsUtil.getAssetsJson(context, "config.json");
    }

    public static boolean isHuaWei(Context application)
    {
        // The prefix match is case-sensitive: "huawei_store" matches, "HuaWei" does not, and the
        // same holds for the two checks below.
        return getChannel(application).startsWith("huawei");
    }

    public static boolean isOfficial(Context application)
    {
        return getChannel(application).startsWith("official");
    }

    public static boolean isSimulation(Context application)
    {
        return getChannel(application).startsWith("simulation");
    }

}
