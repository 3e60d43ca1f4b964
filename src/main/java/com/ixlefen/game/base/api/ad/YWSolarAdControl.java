/*
 * Same pattern as the reyun control, but it always loads the solar provider class. initAdChannel
 * loads and then initializes it. Every other method is a no-op until a provider instance exists,
 * and after that it forwards directly.
 */
package com.ixlefen.game.base.api.ad;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class YWSolarAdControl {
    private static final String TAG = "YWSolarAdControl";

    private IYWADProvider iywadProvider;

    /**
     * Lazily created on the first get() through class initialization, which the JVM runs once.
     */
    private static class Holder{
        private static YWSolarAdControl holder = new YWSolarAdControl();
    }

    public static YWSolarAdControl get(){
        return Holder.holder;
    }

    private YWSolarAdControl() {
    }

    private boolean checkApi() {
        return iywadProvider == null;
    }

    /**
     * Every call creates a new provider, replacing any earlier one. init is skipped only when
     * loading fails.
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
            AdChannelUtil.getAdChannel(context);
            String className = "com.ixlefen.union.sdk.ad.solar.SolarADProvider";

            // If the class cannot be found or created, the exception is printed and iywadProvider
            // keeps its prior value, null on first use.
            try {
                iywadProvider = (IYWADProvider) Class.forName(className).newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch(Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 获取 广告投放方的 AdId，比如穿山甲的广告channelId
     */
    public String getADChannelId(Activity activity) {
        // With no provider this yields "". Otherwise only the toutiao ad channel returns the
        // provider's channel.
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
     * Like the other setters, this forwards only once initProvider has produced a provider.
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
