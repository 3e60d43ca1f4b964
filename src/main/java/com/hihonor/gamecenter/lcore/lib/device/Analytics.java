package com.hihonor.gamecenter.lcore.lib.device;

import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

/** Device identity for analytics: the game center udid. */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public String getUdid() {
        return AppPreferences.INSTANCE.getHashedGcUdid();
    }
}
