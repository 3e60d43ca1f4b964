/*
 * Wrapper of the push service, which this build does not carry: registration answers that push is
 * not available, and tags and aliases are refused the same way. InitControl and LoginControl call
 * it.
 */
package com.ixlefen.game.base.api.push;

import android.app.Activity;

import java.util.Set;

public class DpPushUtil {
    private static final int NO_PUSH = -1;
    private static final DpPushUtil instance = new DpPushUtil();

    private DpPushUtil() {
    }

    public static DpPushUtil getInstance() {
        return instance;
    }

    public void setMode(boolean debug, boolean log) {
    }

    public void setPushCallback(DpPushCallback callback) {
    }

    public void regis(Activity activity, String deviceId, String imei, String userId, String versionName, int versionCode,
            DpPushRegisterCallback callback) {
        callback.onFailure(NO_PUSH, "push not available");
    }

    public void setTags(Activity activity, Set<String> tags, DpPushSetTagsCallback callback) {
        callback.onFailure(NO_PUSH, "push not available");
    }

    public void bindAlias(Activity activity, String alias, DpBindAliasCallback callback) {
        callback.onFailure(NO_PUSH, "push not available");
    }
}
