/*
 * Logging of the clients of type 1. ApiClient adds it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

public class ClientLoggingInterceptor extends DefaultLoggingInterceptor {
    public ClientLoggingInterceptor(boolean bodyLevel) {
        super(bodyLevel);
    }
}
