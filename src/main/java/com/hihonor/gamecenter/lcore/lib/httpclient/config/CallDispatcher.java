/*
 * Where the engine mode of the HTTP client hands its calls to (mode 3). EngineDispatcher implements
 * it; ApiClient uses it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.config;

public interface CallDispatcher {
}
