/*
 * Values stored for an agreement's sign state. AgreementManager stores them.
 */
package com.hihonor.gamecenter.lcore.lib.network;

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
