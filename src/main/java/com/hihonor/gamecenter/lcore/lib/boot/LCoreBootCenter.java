/*
 * Boot step of the local core, run by lcore's SdkBootstrap before the core operation is built:
 * connects the agreement SDK (GameAssistantImpl), whose state the privacy checks read. Added with
 * lcore (part honor2).
 */
package com.hihonor.gamecenter.lcore.lib.boot;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.lcore.lib.gameassistant.GameAssistantImpl;

public final class LCoreBootCenter {
    public static final LCoreBootCenter INSTANCE = new LCoreBootCenter();

    private LCoreBootCenter() {
    }

    public final void configure() {
        GameAssistantImpl.INSTANCE.init(AppTraces.INSTANCE.getApplication());
    }
}
