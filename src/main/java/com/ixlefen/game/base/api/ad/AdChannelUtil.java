/*
 * Reads the "adInfo" JSON through AssetsUtil and exposes the ad channel name, the reward channel
 * name, the reyun key, per-channel parameter objects and a sub-channel id. Every method reads the
 * asset again and keeps no cached copy. Missing data yields null, "" or 0 rather than an
 * exception.
 */
package com.ixlefen.game.base.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.tools.AssetsUtil;

import org.json.JSONObject;

public class AdChannelUtil {

    public static final String GDT = "gdt";
    public static final String K_SHOU = "KShou";
    public static final String REYUN = "reyun";
    public static final String TOUTIAO = "toutiao";


    /**
     * A missing asset (null) or missing AdType ("") gives false. Otherwise the match is exact and
     * case-sensitive, so "Toutiao" is not "toutiao".
     */
    public static boolean isToutiao(Context context) {
        String adChannel = getAdChannel(context);
        if (TextUtils.isEmpty(adChannel)) {
            return false;
        }
        return TextUtils.equals(adChannel, TOUTIAO);
    }

    public static boolean isGdt(Context context) {
        String adChannel = getAdChannel(context);
        if (TextUtils.isEmpty(adChannel)) {
            return false;
        }
        return TextUtils.equals(adChannel, GDT);
    }

    public static boolean isKShou(Context context) {
        String adChannel = getAdChannel(context);
        if (TextUtils.isEmpty(adChannel)) {
            return false;
        }
        return TextUtils.equals(adChannel, K_SHOU);
    }

    /**
     * Returns null when the asset cannot be read, and "" when it has no AdType key.
     */
    public static String getAdChannel(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optString("AdType", "");
    }

    public static String getRewardAdChannel(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optString("RewardAdType", "");
    }

    public static String getReyunAppKey(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optString(REYUN, "");
    }

    /**
     * getJSONObject throws when the key is absent or not an object. That exception is caught and
     * turned into null, as is a null channel name.
     */
    public static JSONObject getADParams(Context context, String channel) {
        try {
            JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");

            if (jsonObject != null) {
                return jsonObject.getJSONObject(channel);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getRewardParams(Context context) {
        try {
            // The reward channel name picks which nested object to return. If AdType is set but
            // RewardAdType is absent, the name is "", getJSONObject("") fails, and the result is
            // null.
            String rewardChannel = getRewardAdChannel(context);
            JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");

            if (jsonObject != null) {
                return jsonObject.getJSONObject(rewardChannel);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * optInt already falls back to 0 for an absent or non-numeric key, so 0 is also the result
     * when the asset cannot be read.
     */
    public static int getSubChannelId(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (jsonObject != null) {
            try {
                return jsonObject.optInt("subChannelId", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }
}
