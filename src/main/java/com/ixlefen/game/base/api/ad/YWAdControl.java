/*
 * Holds one ad provider, chosen by mapping the asset AdType through YWAdClassMap to a class name
 * and creating it by reflection. Callers must run initInstance (or getProvider) first, then
 * initAdChannel. Every forwarding method drops calls silently until both a provider exists and
 * isInit is set.
 */
package com.ixlefen.game.base.api.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class YWAdControl {
    private IYWADProvider iywadProvider;
    private static  YWAdControl instance;

    private YWAdClassMap classMap;

    /**
     * Set only by initAdChannel and never cleared, even when getProvider later swaps in a new
     * provider.
     */
    private boolean isInit = false;


    private static final String TAG = "YWAdControl";

    /**
     * The constructor is public, so instances made directly bypass the shared instance and build
     * their own class map.
     */
    public YWAdControl() {
        classMap  = new YWAdClassMap();
    }

    public static YWAdControl getInstance() {
        if (instance == null) {
            synchronized (YWAdControl.class) {
                if (instance == null) {
                    instance = new YWAdControl();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance, this resolves the provider on every call. Each call replaces the
     * previous provider whenever the lookup succeeds.
     */
    public static YWAdControl initInstance(Context context) {
        if (instance == null) {
            synchronized (YWAdControl.class) {
                if (instance == null) {
                    instance = new YWAdControl();
                }
            }
        }
        instance.getProvider(context);
        return instance;
    }

    /**
     * Returns true when there is no provider, meaning "skip the call".
     */
    private boolean checkApi() {
        return iywadProvider == null;
    }

    /**
     * On an empty class name or any reflection failure, iywadProvider keeps its previous value.
     * That is null on the first call.
     */
    public void getProvider(Context context) {
        try {
            String adChannelName = AdChannelUtil.getAdChannel(context);

            String className = classMap.get(adChannelName);

            if (!TextUtils.isEmpty(className)) {
                try {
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
     * Does nothing unless getProvider has already set a provider. After it runs, the guarded
     * forwarders start passing calls through.
     */
    public void initAdChannel(Activity activity, String customId) {
        if (checkApi()) {
            return;
        }
        iywadProvider.init(activity, customId);
        isInit = true;
    }

    public void onPause(Activity activity) {
        if (checkApi()) {
            return;
        }

        if (!isInit) {
            return;
        }

        iywadProvider.onPause(activity);
    }

    public void onResume(Activity activity) {
        if (checkApi()) {
            return;
        }

        if (!isInit) {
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
        // Calls made before initAdChannel are discarded, not queued.
        if (checkApi()) {
            return;
        }

        if (!isInit) {
            return;
        }

        iywadProvider.setLoginData(loginData);
    }

    public void setCustomEvent(JSONObject customEvent) {
        if (checkApi()) {
            return;
        }

        if (!isInit) {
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

        if (!isInit) {
            return;
        }

        iywadProvider.setPurchaseData(data);
    }

    public void setRegisterData(HashMap data) {
        if (checkApi()) {
            return;
        }

        if (!isInit) {
            return;
        }

        iywadProvider.setRegisterData(data);
    }

    /**
     * 获取 广告投放方的 AdId，比如穿山甲的广告channelId
     */
    public String getADChannelId(Activity activity) {
        // Only the toutiao channel asks the provider. It does so without the isInit guard, and
        // returns an empty id when there is no provider.
        if (AdChannelUtil.isToutiao(activity) && !checkApi()) {
            return iywadProvider.getChannel(activity);
        }

        return "";
    }

}
