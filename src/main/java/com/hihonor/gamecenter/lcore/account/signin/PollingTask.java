/*
 * One heartbeat of the signed-in play session, run by TimerUtil every minute. The host answers
 * with the session id (kept in AppPreferences) that the next heartbeat and the invalidation
 * carry; an account state code (7001-7005) goes to LoginOperationService.handleAccountState on
 * the foreground activity.
 */
package com.hihonor.gamecenter.lcore.account.signin;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.api.AccountApi;
import com.hihonor.gamecenter.lcore.account.bean.LCommonDataBean;
import com.hihonor.gamecenter.lcore.account.bean.LCommonDataReq;
import com.hihonor.gamecenter.lcore.account.login.LoginOperationService;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.google.gson.Gson;

public final class PollingTask {

    public static final PollingTask INSTANCE = new PollingTask();

    private PollingTask() {
    }

    public final void poll() {
        LCommonDataReq req = new LCommonDataReq(AppPreferences.INSTANCE.getSessionId());
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        new ApiCallback<>(AccountApi.INSTANCE.getApi().heartbeat(new Gson().toJson(req)))
                .enqueue(new ApiCallback.ResultCallback<LCommonDataBean>() {
                    @Override
                    public void onSuccess(LCommonDataBean data) {
                        AppPreferences.INSTANCE.setSessionId(data.getId() == null ? "" : data.getId());
                    }

                    @Override
                    public void onError(int code, String message) {
                        GCLog.Companion.e("PollingTask", "heartbeat fail " + code + " " + message);
                        Activity activity = AppTraces.INSTANCE.getForegroundActivity();
                        if (code >= 7001 && code <= 7005 && activity != null) {
                            LoginOperationService.INSTANCE.handleAccountState(code, activity);
                        }
                    }
                });
    }
}
