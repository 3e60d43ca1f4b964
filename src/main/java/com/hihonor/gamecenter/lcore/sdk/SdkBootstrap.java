/*
 * Entry point for SDK start-up. It stores the init parameters first, configures the boot center,
 * builds the core operation from the parameters and initializes it with the application, and
 * starts the initializer chain last.
 */
package com.hihonor.gamecenter.lcore.sdk;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.LGCJointOperation;
import com.hihonor.gamecenter.lcore.lib.boot.LCoreBootCenter;
import com.hihonor.gamecenter.lcore.initparams.InitParams;
import com.hihonor.gamecenter.lcore.initparams.InitParamsHolder;

public final class SdkBootstrap {

    public static final SdkBootstrap INSTANCE = new SdkBootstrap();

    private SdkBootstrap() {}

    public final void init2(InitParams params, APICallback apiCallback) {
        // params must not be null, since getAppId is called on it right after it is stored.
        InitParamsHolder.instance.setInitParams(params);

        GCLog.Companion.i("init", "startInit->" + params.getAppId());

        LCoreBootCenter.INSTANCE.configure();

        LGCJointOperation.Companion.builder()
            .enableLog(params.isEnableLog())
            .dialogStyle(params.getDialogStyle())
            .appId(params.getAppId())
            .cpCloudUrl(params.getCpCloudUrl())
            .build().init(AppTraces.INSTANCE.getApplication());

        // The chain runs only after the core operation has been initialized, and it receives the
        // caller's callback.
        SdkInitializer.Companion.getInstance().startInit(apiCallback);
    }
}
