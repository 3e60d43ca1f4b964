package com.hihonor.gamecenter.lcore.lib.network;

/** Values stored for an agreement's sign state. */
public final class AgreeStatus {
    public static final AgreeStatus INSTANCE = new AgreeStatus();

    private AgreeStatus() {
    }

    public String getSignedState() {
        return "1";
    }

    public String getUnsignedState() {
        return "0";
    }
}
