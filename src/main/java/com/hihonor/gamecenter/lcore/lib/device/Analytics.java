/*
 * Device identity for analytics: the game center udid. HiAnalyticsManager reads it.
 */
package com.hihonor.gamecenter.lcore.lib.device;

import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public String getUdid() {
        return AppPreferences.INSTANCE.getHashedGcUdid();
    }
}
