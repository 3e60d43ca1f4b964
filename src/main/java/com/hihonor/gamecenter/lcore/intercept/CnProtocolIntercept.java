/*
 * Records the issue country code for the foreground activity, fires a system-config request for
 * the "common" and "exit_config" entries, and then continues the chain without waiting for the
 * reply. The reply is handled later by CnConfigCallback, which writes into AppPreferences, so
 * steps after this one may run before those values exist.
 */
package com.hihonor.gamecenter.lcore.intercept;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.JointService;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigReq;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResps;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigs;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * CN 请求系统配置
 */
public final class CnProtocolIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    public CnProtocolIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * Both entries are built the same way and named after construction; the request, with terminal
     * info attached, is serialized with Gson into the JSON string passed to getSysConfigList, and
     * the call is enqueued, so this returns before any response.
     */
    private void requestSysConfigs() {
        List<LSysConfigs> configs = new ArrayList<>();
        LSysConfigs common = new LSysConfigs(null, null, 3, null);
        common.setName("common");
        configs.add(common);
        LSysConfigs exitConfig = new LSysConfigs(null, null, 3, null);
        exitConfig.setName("exit_config");
        configs.add(exitConfig);
        LSysConfigReq req = new LSysConfigReq(configs);
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        retrofit2.Call<LSysConfigResps> result = GameApi.holder.getGameApi()
                .getSysConfigList(new com.google.gson.Gson().toJson(req));
        new ApiCallback<LSysConfigResps>(result)
                .enqueue(new CnConfigCallback());
    }

    @Override
    public void intercept(Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "CnProtocolIntercept intercept");
        // The country code is looked up for the current foreground activity and the same value is
        // written through both GameCenterJumper setters.
        String countryCode = GrsApp.getInstance()
                .getIssueCountryCode(AppTraces.INSTANCE.getForegroundActivity());
        JointService.GameCenterJumper.setCountryCode(countryCode);
        JointService.GameCenterJumper.setCountryCodes(countryCode);
        requestSysConfigs();
        // Runs right after the request is enqueued; a null next simply ends the chain here.
        if (next != null) {
            next.proceed();
        }
    }
}
