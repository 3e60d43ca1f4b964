/*
 * Wrapper of the OAID services (MSA and Huawei), which this build does not carry: no OAID is ever
 * delivered, and one set by hand is kept. YWUnionSDK asks it at init.
 */
package com.ixlefen.game.base.api.oaid;

import android.app.Activity;

public class YwCommonOAidUtil {
    private static final YwCommonOAidUtil instance = new YwCommonOAidUtil();
    private String oaid;

    private YwCommonOAidUtil() {
    }

    public static YwCommonOAidUtil getInstance() {
        return instance;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setUpdater(Activity activity, AppIdsUpdater updater) {
    }

    public void setHWUpdater(Activity activity, AppIdsUpdater updater) {
    }
}
