/*
 * Sends reward-ad notifications to the server. rewardADNotify builds a JSON body from the IAA
 * channel, the common HTTP head, a fresh transaction id, the user's open id and the reward
 * details. unionPostRequest RSA-encrypts that body, wraps it, adds the app headers and runs a
 * ReportNetwork task on the thread pool, so the callback answer comes asynchronously. init only
 * checks that an API host is configured and throws if it is not; the request URL is read from
 * ConfigManager again on each notify.
 */
package com.ixlefen.game.base.api.rewardad;

import android.text.TextUtils;

import com.ixlefen.game.base.api.net.HttpBaseApi;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.net.ReportNetwork;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.MD5Utils;
import com.ixlefen.game.tools.excutor.ThreadPool;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public class YWRewardRequest {

    private String ywApiHost;

    private static YWRewardRequest instance;
    private static final String REWARD_AD_NOTIFY = "/iaa/v1/notify";

    /**
     * The method is already synchronized on the class, so the inner double check adds no further
     * locking.
     */
    public static synchronized YWRewardRequest getInstance() {
        if (instance == null) {
            synchronized (YWRewardRequest.class) {
                if (instance == null) {
                    instance = new YWRewardRequest();
                }
            }
        }
        return instance;
    }

    private void unionPostRequest(JSONObject jsonObject, String type, final NetResponseCallback netResponseCallback) {
        // A TreeMap keeps the header keys sorted by name.
        Map<String, String> headMap = new TreeMap<>();
        headMap.put("app-sdk-version", "v1.0.0");
        headMap.put("app-id", String.valueOf(YWGameTools.getInstance().getGameId()));

        String params;
        try {
            LogUtil.d("unionPostRequest params " + jsonObject);
            String data = YWGameTools.getRsaEncrypt(jsonObject.toString());
            params = YWGameTools.getEncrypyJSON(data);
            ReportNetwork task = new ReportNetwork(type, params, netResponseCallback);
            task.setExtraHeader(headMap);
            ThreadPool.getInstance(0).execute(task);
        } catch (Exception e) {
            // Reached only when encryption or task setup fails; the callback then gets 404 and
            // "error" on the caller's thread, not on a pool thread.
            netResponseCallback.onFailed(404, "error");
        }
    }


    public void init() {
        ywApiHost = ConfigManager.getInstance().getYWApiHost();
        if (TextUtils.isEmpty(ywApiHost)) {
            throw new NullPointerException("YW_REPORT_HOST is null!");
        }
    }

    public void rewardADNotify(String rewardName, int rewardAmount, String adCode, NetResponseCallback netResponseCallback) {
        try {
            JSONObject o = new JSONObject();
            o.put("iaa_channel", YWGameTools.getInstance().getIAAChannel());
            o.put("channel_header", HttpBaseApi.getCommonHead());
            // The hash input is the 32-character dashless UUID followed by name and amount, for
            // example the UUID + "coin" + "10", so two notifications for the same reward still get
            // different ids.
            o.put("trans_id", MD5Utils.code(UUID.randomUUID().toString().replace("-", "") + rewardName + rewardAmount));
            o.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            o.put("reward_name", rewardName);
            o.put("reward_amount", rewardAmount);
            o.put("ad_code", adCode);
            unionPostRequest(o, ConfigManager.getInstance().getYWApiHost() + REWARD_AD_NOTIFY, netResponseCallback);
        } catch (Exception e) {
            // An exception while building the body is only printed, and the callback is never
            // invoked.
            e.printStackTrace();
        }
    }
}
