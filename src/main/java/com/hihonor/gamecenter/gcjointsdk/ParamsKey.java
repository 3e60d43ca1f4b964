/*
 * String keys for SDK parameters, given twice with the same values: as interface constants and
 * again on the nested Companion singleton, so ParamsKey.KEY_APPID and
 * ParamsKey.Companion.KEY_APPID give the same string.
 */
package com.hihonor.gamecenter.gcjointsdk;

public interface ParamsKey {
    public static final Companion COMPANION = Companion.INSTANCE;
    public static final String KEY_APPID = "appId";
    public static final String KEY_CP_CLOUD_URL = "cpCloudUrl";
    public static final String KEY_DIALOG_STYLE = "dialogStyle";
    public static final String KEY_ENABLE_LOG = "enableLog";

    public static final class Companion {
        static final Companion INSTANCE;

        public static final String KEY_APPID = "appId";
        public static final String KEY_CP_CLOUD_URL = "cpCloudUrl";
        public static final String KEY_DIALOG_STYLE = "dialogStyle";
        public static final String KEY_ENABLE_LOG = "enableLog";

        private Companion() {
        }

        static {
            // The single instance is built once, when Companion is first loaded.
            Companion companion = new Companion();
            INSTANCE = companion;
        }
    }
}
