/*
 * Process-wide singleton holding SDK state: the game context set by init, an extra pay string
 * passed between callers, and two coin ratios that start at 1 and 0. init checks the context, the
 * configured game name and the location in that order, stops at the first failure and reports it
 * with the same result code each time.
 */
package com.dalritor.game;

import android.content.Context;
import android.os.Bundle;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.utils.SGUtils;

import java.util.HashMap;

public class SGCore {
    private static final int MAX_RETRY_TIME = 5; // 重试次数
    private static final int RETRY_DELAY = 3000; // 延时
    private static final String TAG = "SGCore";

    private HashMap<String, Integer> reTryMap;
    private Context mContext;  // Activity and app context holder
    private String payExt; // 通用游戏支付数据传递
    private double moneyToCoinRetio;
    private double giftCoinRetio;
    /**
     * The holder class is loaded on the first call to instance(), so the single SGCore is created
     * lazily, and class initialisation makes that creation thread-safe.
     */
    private static class SGCoreHolder {
        private static final SGCore instance = new SGCore();
    }

    private SGCore() {
        reTryMap = new HashMap<String, Integer>();
        payExt = "";
        moneyToCoinRetio=1f;
        giftCoinRetio=0f;
    }

    public static SGCore instance() {
        return SGCoreHolder.instance;
    }
    public double getGiftCoinRetio() {
        return giftCoinRetio;
    }
    public double getMoneyToCoinRetio() {
        return moneyToCoinRetio;
    }

    Context getmContext() {
        return mContext;
    }

    /**
     * 初始化sdk
     *
     * @param activity 游戏启动activity
     */
    public boolean init(Context activity, SGCommonResult result) {
        // Stored before the null check, so a call with null clears any context saved by an earlier
        // init.
        mContext = activity;
        // 确保游戏上下文不为空
        if (activity == null) {
            if (result != null) {
                SGResult res = new SGResult(-990007);
                result.onComplete(res, new Bundle());
            }
            return false;
        }

        // 确保游戏名称不为空
        if (SGUtils.isNullOrEmpty(SGVar.sgGameConfig.getGame())) {
            if (result != null) {
                SGResult res = new SGResult(-990007);
                result.onComplete(res, new Bundle());
            }
            return false;
        }
        // 设置当前区域
        if (!SGConfig.updateProductLocation(SGVar.sgGameConfig.getLocation())) {
            if (result != null) {
                SGResult res = new SGResult(-990007);
                result.onComplete(res);
            }
            return false;
        }

        return true;
    }


    public void setPayExt(String payExt) {
        this.payExt = payExt;
    }

    public String getPayExt() {
        return payExt;
    }
}
