/*
 * Whether the device is issued outside China (GRS issue country other than CN). Asked by AppUtils
 * and FoldableInitializer.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.app.Application;

import com.hihonor.framework.network.grs.GrsApp;

public class OverseasChecker {
    private final Application application;

    public OverseasChecker(Application application) {
        this.application = application;
    }

    public Boolean check() {
        String country = GrsApp.getInstance().getIssueCountryCode(application);
        return country != null && !country.isEmpty() && !"CN".equalsIgnoreCase(country);
    }
}
