/*
 * Lazily created singleton that always loads one fixed provider class by reflection. initAdChannel
 * both loads the provider and initializes it. The forwarders check only that a provider exists,
 * with no init flag, so they pass calls through as soon as initProvider succeeds, even before init
 * runs.
 */
package com.ixlefen.game.base.api.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class YWRYAdControl {
    private static final String TAG = "YWRYAdControl";

    private IYWADProvider iywadProvider;

    /**
     * The holder class is initialized on the first get(). JVM class initialization makes that
     * creation happen once, without explicit locking.
     */
    private static class Holder{
        private static YWRYAdControl holder = new YWRYAdControl();
    }

    public static YWRYAdControl get(){
        return Holder.holder;
    }

    private YWRYAdControl() {
    }

    private boolean checkApi() {
        return iywadProvider == null;
    }

    /**
     * Each call loads and creates a fresh provider, so calling it twice discards the first
     * instance and initializes a new one.
     */
    public void initAdChannel(Activity activity, String customId) {

        initProvider(activity);
        if (checkApi()) {
            return;
        }
        iywadProvider.init(activity, customId);
    }

    public void initProvider(Context context) {
        try {
            String adChannelName = AdChannelUtil.getAdChannel(context);
            String className = "com.ixlefen.union.sdk.ad.reyun.ReyunADProvider";

            if (!TextUtils.isEmpty(className)) {
                try {
                    // newInstance needs an accessible no-argument constructor. If the class is
                    // absent from the build, the exception is printed and the provider stays null
                    // or unchanged.
                    iywadProvider = (IYWADProvider) Class.forName(className).newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.e(TAG, "cannot find adName:" + adChannelName + " in AD ClassMap, Please Check!");
            }
        } catch(Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 获取 广告投放方的 AdId，比如穿山甲的广告channelId
     */
    public String getADChannelId(Activity activity) {
        // Returns "" when no provider is loaded or when the channel is not toutiao.
        if (checkApi()) {
            return "";
        }
        if (AdChannelUtil.isToutiao(activity)) {
            return iywadProvider.getChannel(activity);
        }

        return "";
    }

    public void onPause(Activity activity) {
        if (checkApi()) {
            return;
        }
        iywadProvider.onPause(activity);
    }

    public void onResume(Activity activity) {
        if (checkApi()) {
            return;
        }
        iywadProvider.onResume(activity);
    }


    /**
     * 基准数据(默认导入数据)
     *
     * @param loginData 接入方提供基准数据对象
     */
    public void setLoginData(JSONObject loginData) {
        if (checkApi()) {
            return;
        }

        iywadProvider.setLoginData(loginData);
    }

    public void setCustomEvent(JSONObject customEvent) {
        if (checkApi()) {
            return;
        }

        iywadProvider.setCustomEvent(customEvent);
    }

    /**
     * 设置付费数据
     *
     * @param data 接入方提供付费数据对象
     */
    public void setPurchaseData(JSONObject data) {
        if (checkApi()) {
            return;
        }

        iywadProvider.setPurchaseData(data);
    }

    /**
     * Order data is forwarded here but has no counterpart in YWAdControl.
     */
    public void setOrderData(JSONObject data) {
        if (checkApi()) {
            return;
        }

        iywadProvider.setOrderData(data);
    }

    public void setRegisterData(HashMap data) {
        if (checkApi()) {
            return;
        }

        iywadProvider.setRegisterData(data);
    }
}
