/*
 * Call dispatcher of the engine mode, bound to the client's settings. ApiClient builds it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.engine;

import com.hihonor.gamecenter.lcore.lib.httpclient.config.CallDispatcher;
import com.hihonor.gamecenter.lcore.lib.httpclient.config.ClientConfig;

public class EngineDispatcher implements CallDispatcher {
    private final ClientConfig clientConfig;

    public EngineDispatcher(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }
}
