package com.hihonor.gamecenter.lcore.lib.httpclient.config;

/** Where the engine mode of the HTTP client hands its calls to (mode 3). */
public interface CallDispatcher {
}
