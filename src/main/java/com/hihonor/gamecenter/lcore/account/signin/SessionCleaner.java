/*
 * Ends the host play session when the game goes to the background; the next foreground start of
 * the heartbeat opens a new one.
 */
package com.hihonor.gamecenter.lcore.account.signin;

public final class SessionCleaner {

    public static final SessionCleaner INSTANCE = new SessionCleaner();

    private SessionCleaner() {
    }

    public final void clear() {
        HostLoginApi.INSTANCE.clearLoginState();
    }
}
