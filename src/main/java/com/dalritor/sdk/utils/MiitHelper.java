/*
 * Reads the device's OAID through the MSA OAID service. No such service is on this device (its SDK
 * is not in the build), so no id is reported and DalriTorConfig.oaid stays empty.
 * DalriTorSplashActivity asks it at start.
 */
package com.dalritor.sdk.utils;

import android.content.Context;

public class MiitHelper {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
