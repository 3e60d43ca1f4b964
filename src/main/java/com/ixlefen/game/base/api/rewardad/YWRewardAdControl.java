/*
 * Routes reward-video ad calls to one loader implementation that is picked at runtime from the
 * app's reward-ad channel. getProvider maps the channel name to a class name through
 * YWRewardAdClassMap and creates it by reflection. initRewardAdChannel must run after that,
 * because destroy, extraFunction and play return silently unless a loader exists and isInit is
 * set. play also needs YWGameTools to report reward ads as open. No call reports a skipped action
 * to its caller.
 */
package com.ixlefen.game.base.api.rewardad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.base.api.ad.AdChannelUtil;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

public class YWRewardAdControl {
    private static final String TAG = "YWRewardAdControl";
    private static YWRewardAdControl instance = null;
    private YWRewardAdClassMap classMap = new YWRewardAdClassMap();
    private IYWRewardVideoAdLoader iywRewardAdProvider;
    private boolean isInit = false;

    //检查广告提供方是否初始化成功
    private boolean checkApi() {
        // True when no loader has been created, so every caller treats true as "stop here".
        return iywRewardAdProvider == null;
    }

    public static YWRewardAdControl getInstance() {
        if (instance == null) {
            synchronized (YWRewardAdControl.class) {
                if (instance == null) {
                    instance = new YWRewardAdControl();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance, this always runs getProvider, so each call looks up the channel again
     * and may replace the current loader.
     */
    public static YWRewardAdControl initInstance(Context context) {
        if (instance == null) {
            synchronized (YWRewardAdControl.class) {
                if (instance == null) {
                    instance = new YWRewardAdControl();
                }
            }
        }
        instance.getProvider(context);
        return instance;
    }

    public void destroy() {
        if (checkApi())
            return;
        if (!isInit)
            return;
        iywRewardAdProvider.destroy();
    }

    public void extraFunction(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
        if (checkApi())
            return;
        if (!isInit)
            return;
        iywRewardAdProvider.extraFunction(activity, params, callback);
    }

    //找到正确的实现类
    public void getProvider(Context context) {
        try {
            // Any failure here, including a ClassCastException from the cast below, lands in the
            // outer catch and leaves the old loader field unchanged.
            String rewardAdName = AdChannelUtil.getRewardAdChannel(context);
            String rewardAdClassName = classMap.get(rewardAdName);
            LogUtil.d("rewardAdClassName" + rewardAdClassName);

            if (!TextUtils.isEmpty(rewardAdClassName)) {
                try {
                    // Needs a public no-argument constructor; reflection errors are only printed,
                    // and iywRewardAdProvider keeps its previous value, possibly null.
                    iywRewardAdProvider = (IYWRewardVideoAdLoader) Class.forName(rewardAdClassName).newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.e(TAG, "cannot find rewardAdName:" + rewardAdName + " in AD ClassMap, " + "Please Check!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRewardAdChannel(Activity activity, JSONObject params) {
        if (checkApi())
            return;
        iywRewardAdProvider.init(activity, params);
        // Set only after init returns normally, so if init throws, the other calls stay blocked.
        isInit = true;
    }

    public void play(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
        if (checkApi())
            return;
        if (!isInit)
            return;
        // Checked on every play, so the switch can change between calls without re-initialising.
        if (!YWGameTools.getInstance().isOpenRewardAd()) {
            return;
        }
        iywRewardAdProvider.play(activity, params, callback);
    }
}
