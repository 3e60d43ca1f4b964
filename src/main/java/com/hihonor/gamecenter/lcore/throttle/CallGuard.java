/*
 * Exposes, as an interface constant, one CallTimestamp whose static lastCallMillis holds the last
 * time stored through setLastCallMillis. The value is zero until it is first set.
 */
package com.hihonor.gamecenter.lcore.throttle;

public interface CallGuard {
    public static final class CallTimestamp {
        static final CallTimestamp instance = new CallTimestamp();
        private static long lastCallMillis;

        private CallTimestamp() {
        }

        public final long getLastCallMillis() {
            return lastCallMillis;
        }

        public final void setLastCallMillis(long lastCallMillis) {
            CallTimestamp.lastCallMillis = lastCallMillis;
        }
    }

    CallTimestamp timestamp = CallTimestamp.instance;
}
