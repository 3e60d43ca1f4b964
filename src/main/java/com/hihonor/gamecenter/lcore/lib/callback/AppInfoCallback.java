/*
 * Callback delivering an AppInfoBtoBean on success, or an error code and message.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

import com.hihonor.gamecenter.lcore.lib.bean.AppInfoBtoBean;

public interface AppInfoCallback {
    void onSuccess(AppInfoBtoBean appInfoBtoBean);
    void onError(int code, String message);
}
