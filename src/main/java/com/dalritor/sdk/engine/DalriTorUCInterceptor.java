/*
 * Adds identity headers before a request continues down the OkHttp chain. The exact USER_CHANNEL
 * URL gets only appid and token. Any other request whose host is not found in CX_GC_BASE_URL or
 * CX_PC_BASE_URL also gets devicetype 1 and deviceid. Requests to those two hosts pass through
 * unchanged.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DalriTorUCInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        // Compares the whole URL string, so any extra query or trailing character sends the
        // request to the else branch.
        if (request.url().toString().equals(DalriTorConstantHost.USER_CHANNEL)) {
            request = request.newBuilder()
                    .header("appid", DalriTorConfig.dalriTorGameSetting.getAppid())
                    .header("token", DalriTorConfig.dalriTorUser.getToken())
                    .build();
        } else {
            // contains(host) is a substring test on the base URL text, not a host comparison.
            if (!DalriTorConstantHost.CX_GC_BASE_URL.contains(host) && !DalriTorConstantHost.CX_PC_BASE_URL.contains(host)) {
                // user info / identify requests use the switched client's token when switching is active
                String token = DalriTorConfig.dalriTorUser.getToken();
                // The switched client's token is used only when all three checks hold; otherwise
                // the current user's token is sent.
                if (DalriTorConfig.switchClient.isStatus()) {
                    if (request.url().toString().contains(DalriTorConstantHost.USER_INFO) || request.url().toString().contains(DalriTorConstantHost.IDENTIFY)) {
                        if (DalriTorConfig.isSwitchClientRequest) {
                            token = DalriTorConfig.switchClient.getToken();
                        }
                    }
                }

                // header() replaces any existing value of the same name instead of adding a second
                // one.
                request = request.newBuilder()
                        .header("appid", DalriTorConfig.dalriTorGameSetting.getAppid())
                        .header("devicetype", "1")
                        .header("deviceid", DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.s_Activity))
                        .header("token", token)
                        .build();
            }
        }
        return chain.proceed(request);
    }
}
