/*
 * Small helpers for network callers. They give a fresh TokenApi proxy from the shared client's
 * Retrofit instance, an error message looked up by code through Analytics, and Gson serialization
 * of a TerminalConfig.
 */
package com.hihonor.gamecenter.lcore.lib.network.request;

import com.hihonor.gamecenter.lcore.lib.network.Analytics;
import com.hihonor.gamecenter.lcore.lib.network.ApiClientHolder;
import com.hihonor.terminal.TerminalConfig;

import com.google.gson.GsonBuilder;

/**
 * 网络请求辅助类
 *
 */
public final class ApiRequestHelper {

    public final TokenApi getTokenApi() {
        return ApiClientHolder.INSTANCE.getInstance().getClient().create(TokenApi.class);
    }

    public final String getErrorMessage(int code) {
        return Analytics.INSTANCE.getMessage(code);
    }

    public final String toJson2(TerminalConfig baseReq) {
        // Only fields annotated with @Expose are written, and a new Gson is built on every call.
        String json = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create().toJson(baseReq);
        return json;
    }
}
