package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

/** Logging of the clients of type 1. */
public class ClientLoggingInterceptor extends DefaultLoggingInterceptor {
    public ClientLoggingInterceptor(boolean bodyLevel) {
        super(bodyLevel);
    }
}
